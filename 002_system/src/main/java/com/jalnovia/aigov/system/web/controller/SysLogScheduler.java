/*
 * Once a day at 01:00 (cron second 0, minute 0, hour 1), asks the log service to move the previous
 * calendar month's system logs. It passes that month as a "yyyyMM" string and a batch size read
 * from the property log_move_size_by_once, which falls back to 500. Start and end of each run are
 * logged, and a failure inside the service is only printed, so the run always ends with the end
 * log line.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.aigov.system.service.ISysLogService;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.frame.utils.TimeUtil;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 系统日志定时移动 移动上一个月的日志
 * 
 * @Package: com.jalnovia.aigov.system.web.controller
 * @ClassName: SysLogScheduler
 *
 */
@Component
@EnableScheduling
public class SysLogScheduler {
	
	/**
     * 日志对象
     */
    private static Log logger = LogFactory.getLog(SysLogScheduler.class);
    
    /**
     * Service that performs the move for a given month and batch size.
     */
    @Autowired
    private ISysLogService sysLogService;
    
    
    /**
     * 移动系统日志 
     * 
     * @MethodName: moveLogByMonth
     *  
     */
    @Scheduled(cron = "0 0 01 * * ?")
    public void moveLogByMonth(){
    	// The target is always the month before the one in which the job runs, whatever the day.
    	Date lastMonthDate = TimeUtil.addMonth(new Date(), -1);
    	String lastMonth = TimeUtil.format(lastMonthDate, "yyyyMM");
    	String moveSizeByOnce = AppPropertyUtil.getProperty("log_move_size_by_once");
    	// A missing or blank property is replaced by "500" before parsing.
    	if(StringUtils.isBlank(moveSizeByOnce)){
    	    moveSizeByOnce = "500";
    	}
    	logger.info("移动日志开始[moveSizeByOnce:"+moveSizeByOnce+"][yearMonth:"+lastMonth+"]");
    	try{
    		// A non-numeric property makes parseInt throw here, and that exception is caught and
    		// printed like a service failure.
    		sysLogService.moveLogByMonth(lastMonth, Integer.parseInt(moveSizeByOnce));
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	logger.info("移动日志到历史表结束[moveSizeByOnce:"+moveSizeByOnce+"][yearMonth:"+lastMonth+"]");
    }

}

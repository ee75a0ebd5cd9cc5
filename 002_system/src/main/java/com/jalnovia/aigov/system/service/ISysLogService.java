/*
 * Contract for system log records, covering add, update, delete by id or ids, fetch by id, and
 * counting and listing by example. The overloads that take a yearMonth string work on one month's
 * logs, including a paged search by SysLogCond. moveLogByMonth takes that month and a
 * moveSizeByOnce count per call.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysLog;
import com.jalnovia.aigov.system.model.SysLogExample;
import com.jalnovia.aigov.system.web.cond.SysLogCond;
import com.jalnovia.frame.model.Page;

import java.util.List;

/**
 * 日志接口
 */
public interface ISysLogService {
	
	/**
	 * 业务一览.add
	 */
	public void addSysLog(SysLog entity) throws Exception;
	
	/**
	 * 业务一览.edit
	 */
	public void updateSysLog(SysLog entity) throws Exception;
	
	/**
	 * 业务一览.删除 id.
	 */
	public void deleteSysLog(String id) throws Exception;
	
	/**
	 * 业务一览.删除id数组
	 */
	public void deleteSysLogs(String[] ids) throws Exception;
	
	// 业务一览.查询--begin
	
	/**
	 * 业务一览.viewxml---
	 */
	public SysLog getSysLog(String id) throws Exception;
	
	public int count(SysLogExample example) throws Exception;

	public List<SysLog> selectSysLogList(SysLogExample example) throws Exception;
	
	public List<SysLog> selectSysLogList(SysLogExample example, Page page) throws Exception;
	
	public SysLog getSysLog(String yearMonth, String id) throws Exception;
	
	/**
	 * 日志查询页面
	 * @param yearMonth
	 * @param cond
	 * @param page
	 */
	public List<SysLog> selectSysLogList(String yearMonth, SysLogCond cond,
			Page page) throws Exception;

	/**
	 * 清理日志记录
	 * @param yearMonth 日志年月
	 */
	public void moveLogByMonth(String yearMonth,int moveSizeByOnce) throws Exception;
}

/*
 * Aspect-annotated class holding a logger and an execute-IP key constant, with no advice methods
 * declared.
 */
package com.jalnovia.aigov.system.web.interceptor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.annotation.Aspect;

/**
 * 定时任务方法调用拦截器
 */
@Aspect
public class SchedulerInterceptor {
	private static Log logger = LogFactory.getLog(SchedulerInterceptor.class);
	private static final String SCHEDULE_EXECUTE_IP_KEY = "SCHEDULE_EXECUTE_IP";
	
}

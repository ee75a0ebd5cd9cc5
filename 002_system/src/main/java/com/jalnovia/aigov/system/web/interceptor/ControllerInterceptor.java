package com.jalnovia.aigov.system.web.interceptor;

import com.jalnovia.aigov.system.service.ISysLogService;
import com.jalnovia.frame.annotation.Remarks;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 操作日志拦截器: after a handler marked @Remarks completes, writes the operation log in an OperTask thread.
 */
public class ControllerInterceptor implements HandlerInterceptor {
	@Autowired
	private ISysLogService sysLogService;

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
			throws Exception {
		// Only handler methods marked @Remarks are logged; other handlers, such as static
		// resources, pass through without a log entry.
		if (handler instanceof HandlerMethod && ((HandlerMethod) handler).hasMethodAnnotation(Remarks.class)) {
			// an exception already turned into a response by an @ExceptionHandler is kept in this attribute
			Object handled = request.getAttribute(DispatcherServlet.EXCEPTION_ATTRIBUTE);
			// When an @ExceptionHandler has already answered, ex arrives null, so the request
			// attribute is the only place the failure can still be read.
			if (ex == null && handled instanceof Exception) {
				ex = (Exception) handled;
			}
			// The log is written on its own thread, so the response does not wait for it.
			new OperTask((HandlerMethod) handler, request, response, ex, sysLogService).start();
		}
	}
}

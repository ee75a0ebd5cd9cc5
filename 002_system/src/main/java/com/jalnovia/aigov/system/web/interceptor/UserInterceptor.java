/*
 * Blocks controller calls that require a login when the request has no user. Only HandlerMethod
 * handlers are checked. If @AppUser is on the controller class or on the method and SessionUtil
 * finds no user, a JSON AjaxResponse with code 50018 is written and the chain stops. postHandle
 * and afterCompletion do nothing.
 */
package com.jalnovia.aigov.system.web.interceptor;

import com.jalnovia.frame.annotation.AppUser;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.ServletUtil;
import com.jalnovia.frame.utils.SessionUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * 用户登录检查拦截器
 */

public class UserInterceptor implements HandlerInterceptor {
	private static Log logger = LogFactory.getLog(UserInterceptor.class);

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		try {
			// Other kinds of handler pass unchecked.
			if (handler instanceof HandlerMethod == false) {
				return true;
			}
			HandlerMethod method = (HandlerMethod) handler;
			// 获取类上的注解
			AppUser controllerLoginFlag = method.getBean().getClass().getAnnotation(AppUser.class);
			// 获取方法上的注解
			AppUser methodLoginFlag = method.getMethodAnnotation(AppUser.class);

			String controllerName = method.getBean().getClass().getName();
			String methodName = method.getMethod().getName();

			// Either annotation alone is enough to demand a login; the annotation's attributes are
			// not read.
			if(controllerLoginFlag==null&&methodLoginFlag==null){//类和方法上都无注解，不需要登录检查
				return true;
			}
			else{
				if(SessionUtil.getUser(request)==null){//用户未登录
					logger.info("用户未登录拦截："+request.getRequestURI());
					logger.info(controllerName+"."+methodName+"()");
					ServletUtil.writeJson2Client(response,new AjaxResponse(50018,"用户未登录！"));
					// Returning false stops Spring from invoking the controller; the JSON written
					// above is the whole response.
					return false;
				}
				else{
					return true;
				}
			}
		} catch (Exception e) {
			logger.error("控制层拦截失败", e);
			// Any error during the check lets the request proceed rather than blocking it.
			return true;
		}
	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {

	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
			throws Exception {

	}
}

/*
 * Lets Spring MVC fill any controller parameter annotated with AppUser from the logged-in user's
 * session data. supportsParameter selects those parameters, and resolveArgument passes the
 * annotation's value as a key, with the underlying servlet request, to
 * UserSessionUtil.getAppUserSessionInfo, whose result becomes the argument.
 */
package com.jalnovia.aigov.system.resolver;

import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.annotation.AppUser;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 获取登录用户信息
 */
public class UserSessionArgumentResolver implements HandlerMethodArgumentResolver  {

	@Override
	public boolean supportsParameter(MethodParameter parameter) {
		//判断参数是否有AppUser这个注解
		return parameter.hasParameterAnnotation(AppUser.class);
	}

	/**
	 * Spring only calls this for parameters that supportsParameter accepted, so the AppUser
	 * annotation read below is present.
	 */
	@Override
	public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer, NativeWebRequest webRequest,
			WebDataBinderFactory binderFactory) throws Exception {
		//获取AppUser注解
		AppUser appUser = parameter.getParameterAnnotation(AppUser.class);
		//AppUser后面是否跟了字段.
		String infoKey = appUser.value();
		//获取HttpServletRequest
		HttpServletRequest servletRequest = webRequest.getNativeRequest(HttpServletRequest.class);
		//从session里获取参数信息
		return UserSessionUtil.getAppUserSessionInfo(servletRequest,infoKey);
	}
	
}

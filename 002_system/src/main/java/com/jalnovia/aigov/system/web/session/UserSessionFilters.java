/*
 * Servlet filter with the same bypass list as UserSessionFilter but a different fallback. When the
 * HTTP session holds no UserSession, it asks UserSessionManager for one stored under the client's
 * IP address. A hit is attached to the request and the chain continues; a miss redirects to
 * /login. Requests that already carry a session are logged with the user's name and id and passed
 * on.
 */
package com.jalnovia.aigov.system.web.session;

import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.frame.utils.WebUtils;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用户会话过滤
 */
public class UserSessionFilters implements Filter{

	private static Log logger = LogFactory.getLog(UserSessionFilters.class);
	
	/**
	 * Stored by init, together with noFilterURI, which is taken from the filter's "noFilterURI"
	 * init parameter.
	 */
	private FilterConfig filterConfig = null;
	
	private String noFilterURI = null;
	
	@Override
	public void doFilter(ServletRequest req, ServletResponse resp,
			FilterChain filterChain) throws IOException, ServletException {

			HttpServletRequest request=(HttpServletRequest) req;
			HttpServletResponse response=(HttpServletResponse) resp;
		
			String[] notFilter = null;
			// Bypass prefixes come from NOT_FILTER_WEB_PATH and are matched against the context
			// path plus each trimmed, non-empty entry, as in UserSessionFilter.
			String notFilterWebPath =  AppPropertyUtil.getProperty("NOT_FILTER_WEB_PATH");
			if(null != notFilterWebPath){
				notFilter = notFilterWebPath.split(",");
			}
			String uri = request.getRequestURI();
			boolean doFilter = true;
			if (null != notFilter) {
				for (String s : notFilter) {
					// 只放行以这些路径开头的请求，空项不算
					if (!s.trim().isEmpty() && uri.startsWith(request.getContextPath() + s.trim())) {
						doFilter = false;
						break;
					}
				}
			}
			// The client address from WebUtils is the lookup key for the fallback below.
			String ip = WebUtils.getRemoteAddr(request);
			String logInfo = "ip::::::"+ip;
			if (doFilter) {
				// 执行过滤
				logger.error("记录过滤访问的URI："+uri);
				
				UserSession userSession = (UserSession) request.getSession().getAttribute(UserSessionUtil.USER_SESSION_KEY);
				
				if(null == userSession){
					//管理后台PC端
					logger.error(logInfo);
					UserSessionManager sessionManager = UserSessionManager.getInstance();
					// The manager is queried by IP here, not by user id as in UserSessionFilter,
					// so the result is whatever was stored under this address.
					userSession = (UserSession) sessionManager.get(ip);
					if(null == userSession){
						response.sendRedirect(request.getContextPath()+"/login");
						return;
					}
					// 设置userSession
					UserSessionUtil.setUserSession(request, userSession);
					filterChain.doFilter(request, response);
				}else{
					// Assumes the stored session has a user; its name and id are appended to the
					// log line.
					logInfo = logInfo+",user:::::"+userSession.getUser().getUserName()+"-"+userSession.getUser().getId();
					logger.error(logInfo);
					filterChain.doFilter(request, response);
				}
			}else{
				// 不执行过滤
				filterChain.doFilter(request, response);
			}
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
		noFilterURI = filterConfig.getInitParameter("noFilterURI");
	}

	@Override
	public void destroy() {
	}
}

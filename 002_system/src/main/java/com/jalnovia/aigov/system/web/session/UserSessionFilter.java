/*
 * Makes sure each request not on the configured bypass list carries a UserSession in its HTTP
 * session. When none is stored, checkLogin tries a remember-me cookie, then a cardiopalmus request
 * parameter, each holding "userId-sessionId". A cached UserSession is accepted only if its session
 * id matches. For the cookie, a missing match is rebuilt from the database after the Shiro
 * SessionDAO confirms that the session belongs to that user. Accepted sessions are attached to the
 * request before the chain continues; anything else is redirected to /login.
 */
package com.jalnovia.aigov.system.web.session;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysApp;
import com.jalnovia.aigov.system.model.SysMenu;
import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.service.ISysAppSV;
import com.jalnovia.aigov.system.service.ISysMenuSV;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.service.ISysUserRoleSV;
import com.jalnovia.aigov.system.service.ISysUserSV;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.aigov.system.web.session.cookie.CookieConstantTable;
import com.jalnovia.aigov.system.web.session.cookie.CookieUtils;
import com.jalnovia.frame.utils.ApplicationContextUtil;

import java.io.IOException;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.mgt.eis.SessionDAO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * 用户会话过滤
 */
public class UserSessionFilter extends OncePerRequestFilter{

	private static Log logger = LogFactory.getLog(UserSessionFilter.class);
	
	/**
	 * Injected when Spring wires this filter; buildDAO fetches any that are still null from the
	 * application context before getSession uses them.
	 */
	@Autowired
	private ISysUserSV sysUserSV;
	@Autowired
	private ISysOrgSV sysOrgSV;
	@Autowired
	private ISysUserRoleSV userRoleSV;
	@Autowired
	private ISysAppSV sysAppSV;
	@Autowired
	private ISysMenuSV sysMenusSV;
	
	@Override
	protected void doFilterInternal(HttpServletRequest request,
			HttpServletResponse response, FilterChain filterChain)
			throws ServletException, IOException {
			String[] notFilter = null;
			// A comma-separated prefix list read on every request; when the property is missing
			// every request is filtered.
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
			if (doFilter) {
				// 执行过滤
				logger.error("记录过滤访问的URI："+uri);
				// getSession() creates an HTTP session when none exists, so this lookup always has
				// a session to read.
				UserSession userSession = (UserSession) request.getSession().getAttribute(UserSessionUtil.USER_SESSION_KEY);
				if(null == userSession){
					checkLogin(request, response, filterChain);
				}else{
					filterChain.doFilter(request, response);
				}
			}else{
				// 不执行过滤
				filterChain.doFilter(request, response);
			}
	}

	/**
	 * 检查登录状态
	 * @param request
	 * @param response
	 * @param filterChain
	 * @throws ServletException
	 * @throws IOException
	 */
	private void checkLogin(HttpServletRequest request, HttpServletResponse response,
			FilterChain filterChain) throws ServletException, IOException {
		// Once this cookie exists the outcome is decided inside this branch; the cardiopalmus
		// parameter below is never consulted.
		Cookie cookie = CookieUtils.getCookie(request, CookieConstantTable.RememberMe);
		String logInfo = "从cookie中取值:::::::::::::::::::::::::::"+cookie;
		logger.error(logInfo);
		if(cookie!=null){
			//cookie值为"用户id-会话号"，会话号本身含"-"
			String[]  cValues = cookie.getValue().split("-", 2);
			UserSessionManager sessionManager = UserSessionManager.getInstance();
			// The manager's cache is keyed by user id.
			UserSession uSession = sessionManager.getCache(cValues[0]);
			if(!isSameSession(uSession, cValues)){
				//缓存中没有这个会话时，会话号须是该用户仍有效的登录会话
				uSession = isLoginSession(cValues) ? this.getSession(cValues[0],cValues[1]) : null;
				logInfo = "cookie中获取session对象:::::::::::::::::::::::::::"+uSession;
			}
			logger.error(logInfo);
			// A cookie without a usable session redirects to /login rather than falling back to
			// the parameter path.
			if(null != uSession){
				// Both helpers receive the same object; setAppUserSessionInfo is passed "PC" as
				// the client kind.
				UserSessionUtil.setAppUserSessionInfo(request, uSession, "PC");
				// 设置userSession
				UserSessionUtil.setUserSession(request, uSession);
				filterChain.doFilter(request, response);
				return;
			}else{
				//赶往登录页
				response.sendRedirect(request.getContextPath()+"/login");
				return;
			}
		}
		
		//利用请求参数cardiopalmus（与cookie同为"用户id-会话号"）从缓存中获取session
		String cardiopalmus = request.getParameter("cardiopalmus");
		System.out.println("cardiopalmus:::::"+(null != cardiopalmus));
		// A missing parameter becomes the text "null", a single piece, so isSameSession fails and
		// the request is redirected.
		String[] pValues = String.valueOf(cardiopalmus).split("-", 2);
		UserSessionManager sessionManager = UserSessionManager.getInstance();
		UserSession uSession = sessionManager.getCache(pValues[0]);
		System.out.println("从tomcat缓存中获取session对象:::::::::"+uSession);
		// Unlike the cookie path, this path accepts only a cached session and never rebuilds one.
		if(isSameSession(uSession, pValues)){
			// 设置userSession
			UserSessionUtil.setAppUserSessionInfo(request, uSession, "PC");
			UserSessionUtil.setUserSession(request, uSession);
			filterChain.doFilter(request, response);
			return;
		}
		
		//PC赶往登录页
		response.sendRedirect(request.getContextPath()+"/login");
	}
	
	/**
	 * 缓存中该用户的session须是请求所带会话号登录的那一个
	 */
	private boolean isSameSession(UserSession uSession, String[] values){
		// True only for a cached session whose id equals the part after the first "-"; a value
		// with no "-" never matches.
		return null != uSession && values.length > 1 && values[1].equals(uSession.getSessionId());
	}
	
	/**
	 * 会话号须是该用户仍有效的登录会话
	 */
	private boolean isLoginSession(String[] values){
		try {
			// Any exception, including a session id the DAO cannot read or a stored session
			// without a user, gives false.
			Session session = ApplicationContextUtil.getInstance().getBean(SessionDAO.class).readSession(values[1]);
			UserSession stored = (UserSession) session.getAttribute(UserSessionUtil.USER_SESSION_KEY);
			return null != stored && values[0].equals(stored.getUser().getId());
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Returns null when no user has the id; region and permissions are left unset on the new
	 * session.
	 */
	private UserSession getSession(String userId,String sessionId){
		buildDAO();
		UserSession userSession = null;
		SysUser user = sysUserSV.findById(userId);
		if(null != user){
			userSession = new UserSession();
			userSession.setSessionId(String.valueOf(sessionId));			
			userSession.setUser(user);
			
			SysOrg sysOrg = sysOrgSV.findById(user.getOrgId());
			userSession.setOrg(sysOrg);
			
			List<SysRole> roles =userRoleSV.findByUserId(user.getId());
			userSession.setRoles(roles);
			
			List<SysMenu> menus = null;
			// Admins, whose trimmed user type equals USER_TYPE_ADMIN, get every menu and, below,
			// every app; others get what their roles grant.
			if(null != user && null != user.getUserType() && user.getUserType().trim().equals(SystemConstants.USER_TYPE_ADMIN)){
				//管理员显示所有的菜单
				menus = sysMenusSV.findAll();
			}else{
				menus = sysMenusSV.findMenusByRoles(roles);
			}
			userSession.setMenus(menus);
			
			List<SysApp> apps = null;
			try {
				if(null != user && null != user.getUserType() && user.getUserType().trim().equals(SystemConstants.USER_TYPE_ADMIN)){
					//admin用户，显示所有的app
					apps =sysAppSV.selectAll();
				}else{
					apps =sysAppSV.findByUser(roles);
				}
				// The first app becomes the current one. A null or empty result leaves apps and
				// app unset, and an exception while loading apps is printed while the session is
				// still returned.
				if(null != apps && !apps.isEmpty()){
					userSession.setApps(apps);
					userSession.setApp(apps.get(0));
				}	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return userSession;
	}
	
	/**
	 * Fills each service that is still null from ApplicationContextUtil, so getSession works even
	 * when the filter was not injected.
	 */
	private void buildDAO(){
		if(null == sysUserSV){
			sysUserSV = ApplicationContextUtil.getInstance().getBean(ISysUserSV.class);	
		}
		if(null == sysOrgSV){
			sysOrgSV = ApplicationContextUtil.getInstance().getBean(ISysOrgSV.class);	
		}
		if(null == userRoleSV){
			userRoleSV = ApplicationContextUtil.getInstance().getBean(ISysUserRoleSV.class);	
		}
		if(null == sysAppSV){
			sysAppSV = ApplicationContextUtil.getInstance().getBean(ISysAppSV.class);	
		}
		if(null == sysMenusSV){
			sysMenusSV = ApplicationContextUtil.getInstance().getBean(ISysMenuSV.class);	
		}
	}
}

/*
 * Static helpers that read and write a user's session on the servlet HttpSession under three
 * attributes: one main UserSession, and two maps (app and web) of UserSession keyed by a
 * caller-supplied info key. When the main or app entry is missing, the user is looked up in the
 * "userInfo" cache by the request's jsessionid parameter. If the user is found, a new UserSession
 * is built and stored back. Setting the main session also logs the client IP and user, and mirrors
 * the session into UserSessionManager's cache under the user id. Removing it clears both.
 */
package com.jalnovia.aigov.system.web.session;

import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.frame.utils.WebUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserSessionUtil
{
	private static Log logger = LogFactory.getLog(UserSessionUtil.class);

	public static final String USER_SESSION_KEY = "USER_SESSION_KEY_JALNOVIA_COM";
	private static final String APP_USER_SESSION_KEY = "APP_USER_SESSION_KEY_JALNOVIA_COM";
	private static final String WEB_USER_SESSION_KEY = "WEB_USER_SESSION_KEY_JALNOVIA_COM";
	
	/**
	 * Checks the session attribute first, then the cache key "sessionid_" plus the jsessionid
	 * parameter; for jsessionid=abc the key is "sessionid_abc". Returns null when neither has a
	 * user.
	 */
	public static UserSession getUserSession(HttpServletRequest request)
	{
		UserSession userSession=(UserSession) request.getSession().getAttribute(USER_SESSION_KEY);
		if (userSession==null){
			String jsessionid  = request.getParameter("jsessionid");
			CacheUtil cacheUtil=new CacheUtil("userInfo");

			SysUser userInfo=(SysUser) cacheUtil.get("sessionid_"+jsessionid);
			if(userInfo==null){
				return null;//用户失效
			}else{
				userSession=new UserSession();
				userSession.setSessionId(jsessionid);
				userSession.setUser(userInfo);
				// Stores the rebuilt session so later calls in this HttpSession skip the cache
				// lookup; this also mirrors it into UserSessionManager.
				UserSessionUtil.setUserSession(request, userSession);
			}
		}
		return userSession;
	}
	/**
	 * Requires userSession.getUser() to be non-null, since the log line and the cache key both
	 * read it.
	 */
	public static void setUserSession(HttpServletRequest request, UserSession userSession)
	{
        request.getSession().setAttribute(USER_SESSION_KEY, userSession);
        String ip=null;
        // If the address lookup throws, the error is logged and ip stays null, so the log line
        // shows "ip::::::null".
        try{
            ip=WebUtils.getRemoteAddr(request);
        }catch (IOException e){
            logger.error("", e);
        }
        String logInfo = "login------>ip::::::"+ip;
        logInfo += ",user:::::"+userSession.getUser().getUserName()+"-"+userSession.getUser().getId();
        logger.error(logInfo);
        UserSessionManager sessionManager = UserSessionManager.getInstance();
        // Keyed by user id, the same key removeUserSession uses to clear it.
        sessionManager.putCache(userSession.getUser().getId(), userSession);
	}
	
	public static void removeUserSession(HttpServletRequest request)
	{
		// Read before removal because the user id is needed afterwards to clear the cache entry; a
		// null session or user skips that step.
		UserSession userSession=(UserSession) request.getSession().getAttribute(USER_SESSION_KEY);
		request.getSession().removeAttribute(USER_SESSION_KEY);
        UserSessionManager sessionManager = UserSessionManager.getInstance();
        if (userSession!=null && userSession.getUser()!=null){
            sessionManager.removeCache(userSession.getUser().getId());
        }
	}
	/**
	 * An empty map drops the whole attribute; otherwise only infoKey is removed, so removing the
	 * last key leaves an empty map until the next call.
	 */
	public static void removeAppUserSessionInfo(HttpServletRequest request,String infoKey)
    {
        Object appUserObject = request.getSession().getAttribute(APP_USER_SESSION_KEY);
        if (appUserObject!=null)
        {
            Map<String,Object> appUserMap =(Map) appUserObject;
            if (appUserMap.isEmpty())
            {
                request.getSession().removeAttribute(APP_USER_SESSION_KEY);
            }
            else
            {
                appUserMap.remove(infoKey);
                request.getSession().setAttribute(APP_USER_SESSION_KEY, appUserMap);
            }
        }
    }
	
	/**
	 * Creates the map on first use; calling again with the same infoKey replaces the earlier
	 * session.
	 */
	public static void setAppUserSessionInfo(HttpServletRequest request, UserSession userSession,String infoKey)
    {
        Object appUserObject = request.getSession().getAttribute(APP_USER_SESSION_KEY);
        if (appUserObject==null)
        {
            appUserObject = new HashMap<String,Object>();
        }
        Map<String,Object> appUserMap =(Map) appUserObject;
        appUserMap.put(infoKey, userSession);
        request.getSession().setAttribute(APP_USER_SESSION_KEY, appUserMap);
    }
	/**
	 * Falls back to the cache only when the whole app map is absent. If the map exists but lacks
	 * infoKey, it returns null with no lookup.
	 */
	public static UserSession getAppUserSessionInfo(HttpServletRequest request,String infoKey)
    {
        Object appUserObject = request.getSession().getAttribute(APP_USER_SESSION_KEY);


        String jsessionid  = request.getParameter("jsessionid");
        System.out.println("userSession-appUserObject:::"+appUserObject);
        if (appUserObject==null)
        {
            CacheUtil cacheUtil=new CacheUtil("userInfo");

            SysUser userInfo=(SysUser) cacheUtil.get("sessionid_"+jsessionid);

            System.out.println("从redis中取出数据，value="+userInfo);
            if(userInfo==null){
                return null;//用户失效
            }else{
                UserSession userSession=new UserSession();
                userSession.setSessionId(jsessionid);
                userSession.setUser(userInfo);
                UserSessionUtil.setAppUserSessionInfo(request, userSession, infoKey);
                // Re-read after storing so the map built inside setAppUserSessionInfo is the one
                // queried below.
                appUserObject=request.getSession().getAttribute(APP_USER_SESSION_KEY);
            }
        }
        Map<String,Object> appUserMap =(Map) appUserObject;
        return (UserSession) appUserMap.get(infoKey);
    }
	public static void removeWebUserSessionInfo(HttpServletRequest request,String infoKey)
    {
        Object webUserObject = request.getSession().getAttribute(WEB_USER_SESSION_KEY);
        if (webUserObject!=null)
        {
            Map<String,Object> webUserMap =(Map) webUserObject;
            if (webUserMap.isEmpty())
            {
                request.getSession().removeAttribute(WEB_USER_SESSION_KEY);
            }
            else
            {
                webUserMap.remove(infoKey);
                request.getSession().setAttribute(WEB_USER_SESSION_KEY, webUserMap);
            }
        }
    }
    
    public static void setWebUserSessionInfo(HttpServletRequest request, UserSession userSession,String infoKey)
    {
        Object webUserObject = request.getSession().getAttribute(WEB_USER_SESSION_KEY);
        if (webUserObject==null)
        {
            webUserObject = new HashMap<String,Object>();
        }
        Map<String,Object> webUserMap =(Map) webUserObject;
        webUserMap.put(infoKey, userSession);
        request.getSession().setAttribute(WEB_USER_SESSION_KEY, webUserMap);
    }
    /**
     * Unlike the app variant, has no cache fallback and returns null when no web map exists.
     */
    public static UserSession getWebUserSessionInfo(HttpServletRequest request,String infoKey)
    {
        Object webUserObject = request.getSession().getAttribute(WEB_USER_SESSION_KEY);
        if (webUserObject==null)
        {
            return null;
        }
        Map<String,Object> webUserMap =(Map) webUserObject;
        return (UserSession) webUserMap.get(infoKey);
    }
	
	public static String getSessionId(HttpServletRequest request)
	{
		// Returns "" when there is no session. The second getUserSession call reads the attribute
		// the first one may have just stored.
		return getUserSession(request)!=null ? getUserSession(request).getSessionId() : "";
	}

}

/*
 * Keeps one shared store of UserSession objects with two separate backings. One is a CacheUtil
 * bound to UserSessionUtil.USER_SESSION_KEY, used by putCache, getCache and removeCache. The other
 * is an in-memory synchronized map of time-stamped entries, used by put, get and remove. No method
 * touches both, so an entry written to one cannot be read from the other.
 */
package com.jalnovia.aigov.system.web.session;

import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.frame.utils.DateUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserSessionManager {

    private static Log logger = LogFactory.getLog(UserSessionManager.class);
    private static UserSessionManager instance = new UserSessionManager();

    /**
     * Keyed by user id; each value is a map holding "time" (when put ran) and "object" (the
     * UserSession).
     */
    private Map<String, Map> sessionMap;
    private CacheUtil cacheUtil = new CacheUtil(UserSessionUtil.USER_SESSION_KEY);

    private UserSessionManager() {
        sessionMap = Collections.synchronizedMap(new HashMap());
    }

    public static UserSessionManager getInstance() {
        return instance;
    }
    public void putCache(String key, UserSession obj) {
        cacheUtil.put(key, obj);
    }
    public UserSession getCache(String key) {
        return (UserSession) cacheUtil.get(key);
    }

    public void removeCache(String key) {
        cacheUtil.remove(key);
    }
    // Entries are keyed by the session's user id, not by the given key
    public void put(String key, UserSession obj) {
        Map dataMap = new HashMap();
        dataMap.put("time", DateUtils.getNowTime());
        dataMap.put("object", obj);
        sessionMap.put(obj.getUser().getId(), dataMap);
    }

    public Map get(String key) {
        return sessionMap.get(key);
    }

    public void remove(String key) {

        if (sessionMap.containsKey(key)) {
            sessionMap.remove(key);
        }
    }
}

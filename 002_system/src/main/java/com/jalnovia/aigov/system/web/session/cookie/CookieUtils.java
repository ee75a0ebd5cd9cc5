/*
 * Looks up a request cookie by exact, case-sensitive name and returns the first match in the order
 * the request lists them; a request without cookies, or with no match, gives null.
 */
package com.jalnovia.aigov.system.web.session.cookie;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Cookie 读取工具
 */
public class CookieUtils {

    /** The request's cookie with this name, or null. */
    public static Cookie getCookie(HttpServletRequest request, String name) {
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (cookie.getName().equals(name)) {
                    return cookie;
                }
            }
        }
        return null;
    }
}

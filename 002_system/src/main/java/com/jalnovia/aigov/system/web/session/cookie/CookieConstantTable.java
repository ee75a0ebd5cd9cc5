/*
 * Cookie constants: a two-hour max age (2*60*60 = 7200 seconds), a salt string and the remember-me
 * cookie name.
 */
package com.jalnovia.aigov.system.web.session.cookie;

public class CookieConstantTable {

    public static final int    COOKIE_MAX_AGE                     = 2 * 60 * 60; //2小时

    public static final String salt                               = "www.portal.example";

    public static final String RememberMe                         = "remember-me";
}

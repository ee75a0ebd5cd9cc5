package com.jalnovia.frame.utils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Reads the logged-in user from the HTTP session.
 */
public class SessionUtil {
    /**
     * The login must store the user under this exact key, or getUser returns null.
     */
    public static final String USER_SESSION_KEY = "USER_SESSION_KEY_JALNOVIA_COM";

    /** The user session the login stored, or null. */
    public static Object getUser(HttpServletRequest request) {
        // false keeps a read from creating a session for requests that have none.
        HttpSession session = request.getSession(false);
        return session == null ? null : session.getAttribute(USER_SESSION_KEY);
    }
}

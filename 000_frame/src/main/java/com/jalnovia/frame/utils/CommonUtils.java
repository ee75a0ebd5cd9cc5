package com.jalnovia.frame.utils;

/**
 * Small string helpers.
 */
public class CommonUtils {
    /** Cuts s to at most maxLen characters. */
    public static String disposeString(String s, int maxLen) {
        if (s == null || s.length() <= maxLen) {
            return s;
        }
        // Length counts UTF-16 chars, e.g. "abcdef" with maxLen 4 gives "abcd".
        return s.substring(0, maxLen);
    }
}

package com.jalnovia.frame.utils;

import java.util.UUID;

/**
 * Id generator.
 */
public class IdUtils {
    /** A random UUID as 32 lower-case hex characters without dashes. */
    public static String uuid() {
        // UUID.toString gives 36 characters with four dashes; removing them leaves 32.
        return UUID.randomUUID().toString().replace("-", "");
    }
}

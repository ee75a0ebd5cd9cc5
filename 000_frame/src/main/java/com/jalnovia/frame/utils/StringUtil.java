package com.jalnovia.frame.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtil {
    /** def when s is null or empty, else s. */
    public static String formatNull(String s, String def) {
        // Only null or "" give def. A blank string such as " " is returned unchanged.
        return s == null || s.isEmpty() ? def : s;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The integer value, or 0 when s is blank or not a number. */
    public static int parseInt(String s) {
        try {
            // RuntimeException also covers a null s and values outside int range. For example,
            // "3000000000" gives 0.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Splits s by the delimiter into trimmed, non-empty parts. */
    public static List<String> string2ListByDelimiter(String s, String delimiter) {
        List<String> list = new ArrayList<String>();
        if (s == null) {
            return list;
        }
        // The delimiter is quoted so "." or "|" split literally. For example, "a, ,b," split by
        // "," gives [a, b].
        for (String part : s.split(java.util.regex.Pattern.quote(delimiter))) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }
}

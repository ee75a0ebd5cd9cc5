/*
 * Formats the current time or a given date with SimpleDateFormat patterns, and parses the full
 * time pattern back into a Date. A new formatter is built on each call, so calls share no
 * formatter state between threads.
 */
package com.jalnovia.frame.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Current time and date formatting helpers.
 */
public class DateUtils {
    public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowTime() {
        return getNowTime(TIME_PATTERN);
    }

    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String getNowDate(String pattern) {
        // Same as getNowTime(pattern); the name does not limit the pattern to a date.
        return getNowTime(pattern);
    }

    public static Timestamp getTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    /** The date as "yyyy-MM-dd". */
    public static String getDateString(Date date) {
        return date == null ? null : new SimpleDateFormat(DATE_PATTERN).format(date);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss". */
    public static Date getDate(String time) {
        try {
            return new SimpleDateFormat(TIME_PATTERN).parse(time);
        } catch (ParseException e) {
            // A ParseException becomes an unchecked IllegalArgumentException naming the text, so
            // callers need no throws clause.
            throw new IllegalArgumentException("bad time: " + time, e);
        }
    }
}

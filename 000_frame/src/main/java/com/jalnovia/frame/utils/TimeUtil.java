/*
 * Formats dates, shifts them by calendar months and describes elapsed time as a Chinese
 * hours/minutes/seconds text.
 */
package com.jalnovia.frame.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic and formatting.
 */
public class TimeUtil {
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Date addMonth(Date date, int months) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar clamps the day: January 31 plus one month is the last day of February.
        c.add(Calendar.MONTH, months);
        return c.getTime();
    }

    /** Elapsed time between the dates, e.g. "1小时2分3秒45毫秒". */
    public static String getTimeDifferenceDesc(Date start, Date end) {
        long ms = end.getTime() - start.getTime();
        // 3723045 ms gives h=1, m=2, s=3 and 45 ms left; below one minute only seconds and
        // milliseconds appear.
        long h = ms / 3600000, m = ms / 60000 % 60, s = ms / 1000 % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h).append("小时");
        }
        if (h > 0 || m > 0) {
            sb.append(m).append("分");
        }
        return sb.append(s).append("秒").append(ms % 1000).append("毫秒").toString();
    }
}

/*
 * Reads request data: the client address, preferring proxy headers over the socket address, and
 * the parameters re-encoded as a URL query string.
 */
package com.jalnovia.frame.utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Request helpers.
 */
public class WebUtils {
    /** Client address from X-Forwarded-For (first entry), X-Real-IP, or the connection. */
    public static String getRemoteAddr(HttpServletRequest request) throws IOException {
        String ip = request.getHeader("X-Forwarded-For");
        if (isKnown(ip)) {
            // X-Forwarded-For may list several hops as "a, b, c"; only the first entry is
            // returned.
            return ip.split(",")[0].trim();
        }
        ip = request.getHeader("X-Real-IP");
        return isKnown(ip) ? ip.trim() : request.getRemoteAddr();
    }

    private static boolean isKnown(String ip) {
        // A blank header or the literal "unknown" counts as absent.
        return ip != null && !ip.trim().isEmpty() && !"unknown".equalsIgnoreCase(ip.trim());
    }

    /** The request parameters as "k=v&k2=v2" (URL-encoded), leaving out the excluded names. */
    public static String getParameterStr(HttpServletRequest request, List<?> excluded) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            // Names are matched with equals against the list's elements.
            if (excluded != null && excluded.contains(entry.getKey())) {
                continue;
            }
            // Each value of a repeated parameter becomes its own pair, so a=[1,2] yields
            // "a=1&a=2".
            for (String value : entry.getValue()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Names and values are UTF-8 percent-encoded; a space becomes "+".
                sb.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }
}

package com.jalnovia.frame.utils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.alibaba.fastjson.JSONObject;

/**
 * Request parameters as JSON.
 */
public class RequestUtil {
    /** Parameter name to value; several values are joined with ",". */
    public static JSONObject requestToJSON(HttpServletRequest request) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            String[] values = entry.getValue();
            // For example, ?a=1&a=2 gives {"a":"1,2"}. A value that contains a comma cannot be
            // told apart from two values.
            json.put(entry.getKey(), values == null ? null : String.join(",", values));
        }
        return json;
    }
}

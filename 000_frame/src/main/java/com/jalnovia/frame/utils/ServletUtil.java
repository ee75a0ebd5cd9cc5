/*
 * Serializes an object with fastjson and writes it as the JSON body of a servlet response.
 */
package com.jalnovia.frame.utils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import com.alibaba.fastjson.JSON;

/**
 * Writes to the servlet response.
 */
public class ServletUtil {
    /** Writes obj as UTF-8 JSON. */
    public static void writeJson2Client(HttpServletResponse response, Object obj) throws IOException {
        // Set before getWriter, since a charset set afterwards no longer changes the writer's
        // encoding.
        response.setContentType("application/json;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.write(JSON.toJSONString(obj));
        out.flush();
    }
}

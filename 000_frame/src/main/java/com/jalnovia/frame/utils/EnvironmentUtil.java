/*
 * Singleton that finds the WEB-INF directory. It prefers the servlet context's real path and falls
 * back to the class loader's root resource, returning null when neither yields a path.
 */
package com.jalnovia.frame.utils;

import java.io.File;
import java.net.URL;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;

/**
 * Locates the WEB-INF directory of the running application.
 */
public class EnvironmentUtil {
    private static final EnvironmentUtil INSTANCE = new EnvironmentUtil();

    public static EnvironmentUtil getInstance() {
        return INSTANCE;
    }

    /** WEB-INF from the servlet context, else the parent of the classpath root (WEB-INF/classes). */
    public String getWebInfPath() {
        ApplicationContext ctx = ApplicationContextUtil.getInstance();
        if (ctx instanceof WebApplicationContext && ((WebApplicationContext) ctx).getServletContext() != null) {
            String path = ((WebApplicationContext) ctx).getServletContext().getRealPath("/WEB-INF");
            // getRealPath may return null, and the path is kept only if it contains a classes
            // directory; otherwise the class loader is tried.
            if (path != null && new File(path, "classes").isDirectory()) {
                return path;
            }
        }
        URL root = Thread.currentThread().getContextClassLoader().getResource("");
        if (root == null) {
            return null;
        }
        try {
            // toURI decodes escapes such as %20 in the path; if that conversion fails, the raw URL
            // path is used instead.
            return new File(root.toURI()).getParent();
        } catch (Exception e) {
            return new File(root.getPath()).getParent();
        }
    }
}

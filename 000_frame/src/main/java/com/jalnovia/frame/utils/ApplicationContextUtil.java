package com.jalnovia.frame.utils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Static access to the Spring context, filled in when the context starts.
 */
@Component
public class ApplicationContextUtil implements ApplicationContextAware {
    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Static so that code outside the container can reach the context; it stays null until
        // Spring creates this component.
        context = applicationContext;
    }

    public static ApplicationContext getInstance() {
        return context;
    }

    /** Real path of the web application root. */
    public static String getAppPath(HttpServletRequest request) {
        // getRealPath may return null when the application is not deployed as an expanded
        // directory.
        return request.getServletContext().getRealPath("/");
    }
}

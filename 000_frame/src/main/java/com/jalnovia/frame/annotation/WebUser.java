package com.jalnovia.frame.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a controller or handler that needs a web user session; isAuth also asks for real-name authentication.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
@Inherited
public @interface WebUser {
    String value() default "";

    // False needs only a logged-in web user; true also requires real-name authentication.
    boolean isAuth() default false;
}

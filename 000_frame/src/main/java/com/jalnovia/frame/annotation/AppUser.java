package com.jalnovia.frame.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a controller, handler or handler parameter that needs an app user session.
 * value is the key of the session info ("PC" is the one the login filter writes).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER})
@Inherited
public @interface AppUser {
    // Handlers that omit value read this session key, so changing the default moves all of them to
    // another key.
    String value() default "PC";
}

package com.jalnovia.frame.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes a handler for the operation log; the elements are read by name through reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Remarks {
    /**
     * The elements are looked up by name through reflection, so renaming one leaves the log reader
     * without that value.
     */
    String value() default "";

    String module() default "";

    String type1() default "";

    String type2() default "";

    String type3() default "";

    String eventId() default "";

    String platform() default "";

    String operateType() default "";
}

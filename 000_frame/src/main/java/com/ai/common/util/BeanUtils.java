package com.ai.common.util;

/**
 * Copies bean properties from source to target (Spring semantics).
 */
public class BeanUtils {
    /**
     * Only properties readable on source and writable on target with assignable types are copied;
     * target values are overwritten.
     */
    public static void copyProperties(Object source, Object target) {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }
}

/*
 * Exception that carries an int code beside its message; BaseController copies getCode into the
 * AjaxResponse it sends back, so this code is what the client sees.
 */
package com.jalnovia.frame.exception;

/**
 * Business exception carrying a response code (-1 unless given).
 */
public class AIException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;

    public AIException(String message) {
        this(-1, message);
    }

    public AIException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

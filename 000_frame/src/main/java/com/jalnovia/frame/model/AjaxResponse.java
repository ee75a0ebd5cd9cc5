/*
 * Serializable bean holding code, message and data. BaseController uses the (code, message)
 * constructor for failures, while the data constructor leaves code at 0 and message null.
 */
package com.jalnovia.frame.model;

import java.io.Serializable;

/**
 * JSON answer of the ajax handlers: code 0 means success.
 */
public class AjaxResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0, so the no-argument and data constructors report success unless setCode changes
     * it.
     */
    private int code = 0;
    private String message;
    private Object data;

    public AjaxResponse() {
    }

    public AjaxResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AjaxResponse(Object data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

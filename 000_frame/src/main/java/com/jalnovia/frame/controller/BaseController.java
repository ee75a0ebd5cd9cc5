package com.jalnovia.frame.controller;

import com.jalnovia.frame.exception.AIException;
import com.jalnovia.frame.model.AjaxResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Base of the controllers: turns an exception thrown by a handler into an AjaxResponse.
 * It declares no request mappings, so subclasses without a class-level mapping stay unambiguous.
 */
public abstract class BaseController {
    private static final Log log = LogFactory.getLog(BaseController.class);

    /**
     * Covers every handler of the subclasses; a handler for a narrower exception type in a
     * subclass is chosen first.
     */
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public AjaxResponse handleException(Exception e) {
        log.error("request failed", e);
        // Only AIException carries its own code; anything else answers -1. Either way the
        // exception message goes to the client.
        int code = e instanceof AIException ? ((AIException) e).getCode() : -1;
        return new AjaxResponse(code, e.getMessage());
    }
}

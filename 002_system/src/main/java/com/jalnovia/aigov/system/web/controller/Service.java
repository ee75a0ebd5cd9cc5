/*
 * Spring controller mapped under /service that has no handler methods, only a private
 * commons-logging logger for its own class.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.frame.controller.BaseController;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = "/service")
public class Service extends BaseController{
	private final Log logger = LogFactory.getLog(Service.class);
}

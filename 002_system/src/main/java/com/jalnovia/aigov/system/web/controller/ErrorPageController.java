/*
 * Renders the error/404 and error/500 views, passing the exception's message into the model under
 * "message". Each method is both a mapped URL and a RuntimeException handler; as exception
 * handlers in this plain controller, they apply to exceptions thrown by this controller's own
 * methods.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.frame.annotation.Remarks;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/error")
public class ErrorPageController {

	@RequestMapping("/404")
	@ResponseBody
	@Remarks("找不到指定页面")
    @ExceptionHandler(RuntimeException.class)
	public ModelAndView page404(HttpServletRequest request, RuntimeException runtimeException) throws Exception{
		ModelMap map = new ModelMap();
		map.put("message", runtimeException.getMessage());
		return new ModelAndView("error/404", map);
	}
	
	@RequestMapping("/500")
	@ResponseBody
	@Remarks("操作错误")
    @ExceptionHandler(RuntimeException.class)
	public ModelAndView page500(HttpServletRequest request, RuntimeException runtimeException) throws Exception{
		ModelMap map = new ModelMap();
        map.put("message", runtimeException.getMessage());
		return new ModelAndView("error/500", map);
	}
}

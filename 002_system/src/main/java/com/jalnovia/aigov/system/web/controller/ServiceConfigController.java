/*
 * Page-only controller under /serviceInfo. Each handler takes no request input and returns a
 * ModelAndView that names a view under serviceConfig/ with no model attributes. These are the flow
 * log list, the service config list and its add form, and the data grab page and its details.
 * Unlike the other controllers here, it extends no base class, so it gets no behaviour from
 * BaseController.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.frame.annotation.Remarks;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

/**
 * 服务配置及流转日志页面controller
 */
@Controller
@RequestMapping(value = "/serviceInfo")
public class ServiceConfigController {

	/**
	 * The method name index does not match its path; this handler serves the flow log list view.
	 */
	@RequestMapping("/logList")
	@Remarks("流转日志查询")
	public ModelAndView index() {
		ModelAndView modelAndView = new ModelAndView("serviceConfig/logList");
		return modelAndView;
	}

	@RequestMapping("/config")
	@Remarks("服务配置列表")
	public ModelAndView config() {
		ModelAndView modelAndView = new ModelAndView("serviceConfig/config");
		return modelAndView;
	}

	@RequestMapping("/addConfig")
	@Remarks("新增服务配置")
	public ModelAndView addConfig() {
		ModelAndView modelAndView = new ModelAndView("serviceConfig/addConfig");
		return modelAndView;
	}

	@RequestMapping("/grabData")
	@Remarks("抓取数据")
	public ModelAndView grabData() {
		ModelAndView modelAndView = new ModelAndView("serviceConfig/grabData");
		return modelAndView;
	}

	@RequestMapping("/grabDetails")
	@Remarks("查看同步事项信息")
	public ModelAndView grabDetails() {
		ModelAndView modelAndView = new ModelAndView(
				"serviceConfig/grabDetails");
		return modelAndView;
	}

}

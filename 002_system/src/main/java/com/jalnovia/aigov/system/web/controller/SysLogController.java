package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.frame.controller.BaseController;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 系统日志控制类
 * 
 * @Package: com.jalnovia.aigov.system.web.controller
 * @ClassName: SysLogController
 *
 */
@Controller
@RequestMapping(value = "/sys/log")
public class SysLogController extends BaseController{

}

/*
 * Spring controller that extends BaseController and declares no request mappings of its own.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.frame.controller.BaseController;

import org.springframework.stereotype.Controller;

@Controller
public class RolePermitionController extends BaseController {

}

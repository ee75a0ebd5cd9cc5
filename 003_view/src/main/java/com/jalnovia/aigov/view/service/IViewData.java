package com.jalnovia.aigov.view.service;

import com.alibaba.fastjson.JSONObject;

import javax.servlet.http.HttpServletRequest;

public interface IViewData {
	/**
	 * Builds the view's data as JSON from the request.
	 */
	JSONObject getViewData(HttpServletRequest request);
}

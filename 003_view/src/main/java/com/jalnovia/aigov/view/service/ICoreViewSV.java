package com.jalnovia.aigov.view.service;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.view.model.CoreView;
import com.jalnovia.aigov.view.model.CoreViewColumn;
import com.jalnovia.aigov.view.model.CoreViewTab;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 定义页面视图的操作函数
 */
public interface ICoreViewSV {
	/**
	 * Deletes every view whose id is in the list.
	 */
	boolean delEntityByViewList(List<String> viewIdList) throws Exception;

	CoreView getCoreView(String viewId) throws Exception;

	/**
	 * Returns the views whose ids are listed in the comma-separated ids; blank entries are
	 * skipped.
	 */
	List<CoreView> getCoreViews(String ids) throws Exception;

	/**
	 * Runs sql on the data source named by jndi and returns {"total":..,"rows":[..]}. page and
	 * rows select the page (both 0 return all rows); sort and order set the sort, and a sort
	 * field found in columns gets that column's field prefix.
	 */
	JSONObject getDataPageByViewId(CoreView coreView, List<CoreViewColumn> columns, String sql,
			String jndi, int page, int rows, String sort, String order) throws Exception;

	/**
	 * Replaces each tab{key} placeholder in viewSql with the value of key in paramsMap (null or
	 * "null" becomes ""); tab is the placeholder marker, "$" or "#".
	 */
	String sqlFromMapByParam(String viewSql, Map<String, String> paramsMap, String tab) throws Exception;

	boolean saveEntity(CoreView coreView) throws Exception;

	boolean updateEntity(CoreView coreView) throws Exception;

	CoreView getEntityById(String viewId) throws Exception;

	boolean delEntityById(String viewId) throws Exception;

	/**
	 * Runs sql (with viewGroup appended) for one row on the data source named by jndi; returns
	 * the time taken in milliseconds when a row comes back, otherwise 0.
	 */
	long validateSql(String jndi,String sql,String viewGroup)  throws Exception;

	/**
	 * Returns the view's SQL with its placeholders filled from the parameter class, the session
	 * and the request, followed by the conditions of the view's query fields filled in the
	 * request.
	 */
	String getSql(CoreView coreView, HttpServletRequest request);

	JSONObject selectSqlField(CoreView coreView, HttpServletRequest request);

	List<CoreViewTab> getCoreViewTab(String listId);
}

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
	 * Returns a list keyed by a view id. Its filtering rule cannot be seen here.
	 */
	List<CoreView> getCoreViews(String viewId) throws Exception;

	/**
	 * start and size page the result. orderField and orderValue set the sort, and where and
	 * filters narrow the rows.
	 */
	JSONObject getDataPageByViewId(CoreView coreView, List<CoreViewColumn> listCoreViewColumn, String orderField,
			String orderValue, int start, int size, String where, String filters) throws Exception;

	/**
	 * Builds SQL from the select text, the query parameters and the user id.
	 */
	String sqlFromMapByParam(String selectSql, Map<String, String> query, String userId) throws Exception;

	boolean saveEntity(CoreView coreView) throws Exception;

	boolean updateEntity(CoreView coreView) throws Exception;

	CoreView getEntityById(String viewId) throws Exception;

	boolean delEntityById(String viewId) throws Exception;

	/**
	 * Checks the SQL against the given source and returns a long count.
	 */
	long validateSql(String sql,String sourceType,String sourceId)  throws Exception;

	/**
	 * Both this method and the next build their result from request parameters and declare no
	 * checked exception.
	 */
	String getSql(CoreView coreView, HttpServletRequest request);

	JSONObject selectSqlField(CoreView coreView, HttpServletRequest request);

	List<CoreViewTab> getCoreViewTab(String viewId);
}

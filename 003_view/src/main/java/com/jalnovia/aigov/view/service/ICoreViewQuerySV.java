package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.view.model.CoreViewQuery;

import java.util.List;

/**
 * 定义查询条件的操作函数
 */
public interface ICoreViewQuerySV {
	/**
	 * Returns true when the save succeeded.
	 */
	boolean saveEntity(CoreViewQuery coreViewQuery) throws Exception;
	boolean updateEntity(CoreViewQuery coreViewQuery) throws Exception;
	boolean delEntityByViewId(String viewId) throws Exception;
	boolean delQueryByViewId(String viewId,String queryId) throws Exception;
	boolean delEntityByViewList(List<String> viewList) throws Exception;
	/**
	 * Deletes the view's queries whose field is not in fields, which keeps the listed fields.
	 */
	boolean delEntityByViewIdAndNotField(String viewId,List<String> fields) throws Exception;
	List<CoreViewQuery> findListByViewId(String viewId)throws Exception;
	/**
	 * Looks up a view's query by its field name.
	 */
	CoreViewQuery getEntityByView(String queryField, String viewId)  throws Exception;
}

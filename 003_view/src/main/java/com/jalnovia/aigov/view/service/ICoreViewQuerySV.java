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
	/**
	 * Despite the parameter's name, this argument is a view id.
	 */
	boolean delEntityByViewId(String coreViewQuery) throws Exception;
	boolean delQueryByViewId(String viewId,String queryId) throws Exception;
	boolean delEntityByViewList(List<String> viewList) throws Exception;
	/**
	 * Deletes the view's queries whose field is not in notQuery, which keeps the listed fields.
	 */
	boolean delEntityByViewIdAndNotField(String viewId,List<String> notQuery) throws Exception;
	List<CoreViewQuery> findListByViewId(String viewId)throws Exception;
	/**
	 * Looks up a view's query by its field name.
	 */
	CoreViewQuery getEntityByView(String queryField, String viewId)  throws Exception;
}

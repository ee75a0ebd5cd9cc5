/*
 * Keeps the query settings of a view, where each row ties a view to a query field and carries a
 * sort value. findListByViewId lists a view's settings in query_sort order, and getEntityByView
 * picks one setting by field name. The other methods insert and update rows, and delete them by
 * view, by view and query id, by a list of views, or by fields outside a kept list. All of this
 * runs through the one mapper inside the class-level transaction.
 */
package com.jalnovia.aigov.view.service.impl;

import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.view.dao.CoreViewQueryMapper;
import com.jalnovia.aigov.view.model.CoreViewQuery;
import com.jalnovia.aigov.view.model.CoreViewQueryExample;
import com.jalnovia.aigov.view.service.ICoreViewQuerySV;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 视图应用查询设定
 *
 */
@Service
@Transactional
public class CoreViewQuerySVImpl extends BaseService implements ICoreViewQuerySV {
	@Autowired
	public CoreViewQueryMapper coreViewQueryMapper;

	@Override
	public List<CoreViewQuery> findListByViewId(String viewId) throws Exception {
		// 根据视图编号查询出对应的所有的查询设定列表
		CoreViewQueryExample example = new CoreViewQueryExample();
		CoreViewQueryExample.Criteria criteria = example.createCriteria();
		criteria.andViewIdEqualTo(viewId);
		// Settings come back in ascending query_sort order.
		example.setOrderByClause(" query_sort");
		List<CoreViewQuery> queryList = coreViewQueryMapper.selectByExample(example);
		return queryList;
	}

	@Override
	public boolean delEntityByViewId(String viewId) throws Exception {
		CoreViewQueryExample example = new CoreViewQueryExample();
		CoreViewQueryExample.Criteria criteria = example.createCriteria();
		// Removes every query setting of the view.
		criteria.andViewIdEqualTo(viewId);
		coreViewQueryMapper.deleteByExample(example);
		return false;
	}

	@Override
	public boolean delQueryByViewId(String viewId, String queryId) throws Exception {
		CoreViewQueryExample example = new CoreViewQueryExample();
		CoreViewQueryExample.Criteria criteria = example.createCriteria();
		criteria.andViewIdEqualTo(viewId);
		// Both ids must match, so a query id that belongs to another view deletes nothing.
		criteria.andQueryIdEqualTo(queryId);
		coreViewQueryMapper.deleteByExample(example);
		return false;
	}

	/**
	 * 根据字段和试图编号查询用户输入查询字段定义
	 * 
	 * @param queryField
	 *            字段名
	 * @param viewId 视图编号
	 */
	@Override
	public CoreViewQuery getEntityByView(String queryField, String viewId) throws Exception {
		CoreViewQuery viewQuery = null;
		CoreViewQueryExample example = new CoreViewQueryExample();
		CoreViewQueryExample.Criteria criteria = example.createCriteria();
		criteria.andViewIdEqualTo(viewId);
		criteria.andQueryFieldEqualTo(queryField);
		// Returns the first setting for this view and field, or null when none exists.
		List<CoreViewQuery> queryList = coreViewQueryMapper.selectByExample(example);

		if (queryList != null && !queryList.isEmpty()) {
			viewQuery = queryList.get(0);
		}

		return viewQuery;
	}

	@Override
	public boolean saveEntity(CoreViewQuery coreViewQuery) throws Exception {
		coreViewQueryMapper.insert(coreViewQuery);
		return true;
	}

	@Override
	public boolean updateEntity(CoreViewQuery coreViewQuery) throws Exception {
		CoreViewQueryExample example = new CoreViewQueryExample();
		CoreViewQueryExample.Criteria criteria = example.createCriteria();
		// Matches on queryId alone and writes the given record to that row.
		criteria.andQueryIdEqualTo(coreViewQuery.getQueryId());
		coreViewQueryMapper.updateByExample(coreViewQuery, example);
		return true;
	}

	@Override
	public boolean delEntityByViewIdAndNotField(String viewId, List<String> fields) throws Exception {
		CoreViewQueryExample example = new CoreViewQueryExample();
		CoreViewQueryExample.Criteria criteria = example.createCriteria();
		criteria.andViewIdEqualTo(viewId);
		// Deletes the view's settings whose field is not in the list, keeping only the listed
		// ones: with fields name and age, a setting on date is removed.
		criteria.andQueryFieldNotIn(fields);
		coreViewQueryMapper.deleteByExample(example);
		return true;
	}
	  
	@Override
	public boolean delEntityByViewList(List<String> viewList) throws Exception {
	    CoreViewQueryExample example = new CoreViewQueryExample();
        CoreViewQueryExample.Criteria criteria = example.createCriteria();
        // Removes the settings of every view in the list in one statement.
        criteria.andViewIdIn(viewList);
        coreViewQueryMapper.deleteByExample(example);
        return true;
	}

}

/*
 * Holds one query condition of a view: field, display type, dictionary id, sort position and a map
 * of values. It is a plain mutable bean whose setters store arguments as given, with no checks.
 */
package com.jalnovia.aigov.view.model;

import java.util.Map;

public class CoreViewQuery {
	/**
	 * Raw Map with no key or value types, so callers must cast what they read from it.
	 */
	private Map queryFieldValue;

	/**
	 * 主键
	 */
	private String queryId;

	/**
	 * 查询条件名称
	 */
	private String queryName;

	/**
	 * 查询字段
	 */
	private String queryField;

	/**
	 * 字段显示类型
	 */
	private String queryDisplayType;

	/**
	 * 页面View ID
	 */
	private String viewId;

	/**
	 * 显示字段名称
	 */
	private String queryDisplaySimple;

	/**
	 * 字典目录ID
	 */
	private String queryDicId;

	/**
	 * Boxed and nullable like the other numeric settings; it holds the condition's sort position.
	 */
	private Long querySort;

	public Map getQueryFieldValue() {
		return queryFieldValue;
	}

	/**
	 * Stores the caller's map reference itself, so later changes to that map show through this
	 * object.
	 */
	public void setQueryFieldValue(Map map) {
		this.queryFieldValue = map;
	}

	public String getQueryId() {
		return queryId;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public String getQueryField() {
		return queryField;
	}

	public void setQueryField(String queryField) {
		this.queryField = queryField;
	}

	public String getQueryDisplayType() {
		return queryDisplayType;
	}

	public void setQueryDisplayType(String queryDisplayType) {
		this.queryDisplayType = queryDisplayType;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getQueryDisplaySimple() {
		return queryDisplaySimple;
	}

	public void setQueryDisplaySimple(String queryDisplaySimple) {
		this.queryDisplaySimple = queryDisplaySimple;
	}

	public String getQueryDicId() {
		return queryDicId;
	}

	public void setQueryDicId(String queryDicId) {
		this.queryDicId = queryDicId;
	}

	public Long getQuerySort() {
		return querySort;
	}

	public void setQuerySort(Long querySort) {
		this.querySort = querySort;
	}

	/**
	 * Leaves out queryFieldValue, so the value map never appears in log output.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName());
		sb.append(" [");
		sb.append("Hash = ").append(hashCode());
		sb.append(", queryId=").append(queryId);
		sb.append(", queryName=").append(queryName);
		sb.append(", queryField=").append(queryField);
		sb.append(", queryDisplayType=").append(queryDisplayType);
		sb.append(", viewId=").append(viewId);
		sb.append(", queryDisplaySimple=").append(queryDisplaySimple);
		sb.append(", queryDicId=").append(queryDicId);
		sb.append(", querySort=").append(querySort);
		sb.append("]");
		return sb.toString();
	}
}

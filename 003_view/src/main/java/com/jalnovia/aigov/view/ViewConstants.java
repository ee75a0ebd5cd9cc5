/*
 * Compile-time form type codes; callers inline them, so recompile after changes.
 */
package com.jalnovia.aigov.view;

public final class ViewConstants {
	/** 组件表单类型（普通表单页面） */
	public static final String FORM_TYPE_NORMAL="form";
	
	/** 组件表单类型（含列表页面） */
	public static final String FORM_TYPE_LIST="list";
}

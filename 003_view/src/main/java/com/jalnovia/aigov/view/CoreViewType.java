package com.jalnovia.aigov.view;

/***
 * 视图类型
 * 
 */
public class CoreViewType {
	
	/** 视窗查询类型 */
	public final static class SearchType{
		/** 简单查询 */
		public final static String VIEW_SEARCH_SIMPLE = "1";
		/** 高级查询 */
		public final static String VIEW_SEARCH_ADVANCED = "0";
	}
	
	/**
	 * 视图源类型
	 */
	public final static class SourceType{
		/** 表格查询 */
		public static final String JSON = "3";
	}
	
	/** 树表结构 */
	public final static String VIEW_TREE_GRID = "1";
	
	/** 水平对齐方式：左对齐 */
	public final static String ALIGN_LEFT = "1";
	/** 水平对齐方式：居中对齐 */
	public final static String ALIGN_CENTER = "2";
	/** 水平对齐方式：右对齐 */
	public final static String ALIGN_RIGHT = "3";
	
	/** 排序：开 */
	public final static String SORTABLE_ON = "1";
	/** 排序：关 */
	public final static String SORTABLE_OFF = "0";
	
	/** 是否隐藏：开 */
	public final static String HIDDEN_ON = "1";
	
}

/*
 * Holds the settings of one grid column belonging to a view, linked to it by viewId: title, bound
 * field, width, position, formatter, alignment, spans, flags kept as strings, click handler,
 * footer statistic and field prefix. It is a plain mutable bean with no validation, and each
 * setter stores its argument as given, null included. toString prints every field for logging.
 */
package com.jalnovia.aigov.view.model;

public class CoreViewColumn {
	/**
	 * 主键
	 */
	private String columnId;

	/**
	 * 视图ID
	 */
	private String viewId;

	/**
	 * 标题
	 */
	private String columnTitle;

	/**
	 * 字段属性
	 */
	private String columnField;

	/**
	 * 宽度
	 */
	private String columnWidth;

	/**
	 * 顺序
	 */
	private Long columnSort;

	/**
	 * 格式化方式
	 */
	private String columnFormatter;

	/**
	 * 对齐
	 */
	private String columnAlign;

	/**
	 * 可排序标记
	 */
	private String columnSortable;

	/**
	 * 向下合并行
	 */
	private Long columnRowspan;

	/**
	 * 向后合并列
	 */
	private Long columnColspan;

	/**
	 * 效果
	 */
	private String columnCheckbox;

	/**
	 * 点击事件
	 */
	private String columnOnclick;

	/**
	 * 隐藏标记
	 */
	private String columnHidden;

	/**
	 * 是否合并相同的值
	 */
	private String columnMerge;

	/**
	 * 统计方式
	 * 统计根据列表的显示的结果来进行统计
	 * 方式1：count 统计行数
	 * 方式2：sum 求和
	 */
	private String columnFooter;

	/**
	 * 前缀带入属性
	 */
	private String columnFieldPrefix;

	public String getColumnId() {
		return columnId;
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public String getColumnTitle() {
		return columnTitle;
	}

	public void setColumnTitle(String columnTitle) {
		this.columnTitle = columnTitle;
	}

	public String getColumnField() {
		return columnField;
	}

	public void setColumnField(String columnField) {
		this.columnField = columnField;
	}

	public String getColumnWidth() {
		return columnWidth;
	}

	public void setColumnWidth(String columnWidth) {
		this.columnWidth = columnWidth;
	}

	/**
	 * Boxed Long, so this is null until set; unboxing it to a primitive long would then throw
	 * NullPointerException.
	 */
	public Long getColumnSort() {
		return columnSort;
	}

	public void setColumnSort(Long columnSort) {
		this.columnSort = columnSort;
	}

	public String getColumnFormatter() {
		return columnFormatter;
	}

	public void setColumnFormatter(String columnFormatter) {
		this.columnFormatter = columnFormatter;
	}

	public String getColumnAlign() {
		return columnAlign;
	}

	public void setColumnAlign(String columnAlign) {
		this.columnAlign = columnAlign;
	}

	public String getColumnSortable() {
		return columnSortable;
	}

	public void setColumnSortable(String columnSortable) {
		this.columnSortable = columnSortable;
	}

	/**
	 * Both span values are boxed and nullable, and nothing here checks that they are positive.
	 */
	public Long getColumnRowspan() {
		return columnRowspan;
	}

	public void setColumnRowspan(Long columnRowspan) {
		this.columnRowspan = columnRowspan;
	}

	public Long getColumnColspan() {
		return columnColspan;
	}

	public void setColumnColspan(Long columnColspan) {
		this.columnColspan = columnColspan;
	}

	/**
	 * ICoreViewColumnSV treats the value "1" as marking the id column, which getCoreViewColumn
	 * leaves out.
	 */
	public String getColumnCheckbox() {
		return columnCheckbox;
	}

	public void setColumnCheckbox(String columnCheckbox) {
		this.columnCheckbox = columnCheckbox;
	}

	public String getColumnOnclick() {
		return columnOnclick;
	}

	public void setColumnOnclick(String columnOnclick) {
		this.columnOnclick = columnOnclick;
	}

	public String getColumnHidden() {
		return columnHidden;
	}

	public void setColumnHidden(String columnHidden) {
		this.columnHidden = columnHidden;
	}

	public String getColumnMerge() {
		return columnMerge;
	}

	public void setColumnMerge(String columnMerge) {
		this.columnMerge = columnMerge;
	}

	/**
	 * Any string is accepted; nothing here restricts it to the count or sum modes listed on the
	 * field.
	 */
	public String getColumnFooter() {
		return columnFooter;
	}

	public void setColumnFooter(String columnFooter) {
		this.columnFooter = columnFooter;
	}

	/**
	 * ICoreViewSV.getDataPageByViewId puts this prefix on a requested sort field that matches this
	 * column.
	 */
	public String getColumnFieldPrefix() {
		return columnFieldPrefix;
	}

	public void setColumnFieldPrefix(String columnFieldPrefix) {
		this.columnFieldPrefix = columnFieldPrefix;
	}

	/**
	 * Fields appear in declaration order, and null fields print as "null".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName());
		sb.append(" [");
		// This class overrides neither hashCode nor equals, so two columns with identical fields
		// still print different hashes.
		sb.append("Hash = ").append(hashCode());
		sb.append(", columnId=").append(columnId);
		sb.append(", viewId=").append(viewId);
		sb.append(", columnTitle=").append(columnTitle);
		sb.append(", columnField=").append(columnField);
		sb.append(", columnWidth=").append(columnWidth);
		sb.append(", columnSort=").append(columnSort);
		sb.append(", columnFormatter=").append(columnFormatter);
		sb.append(", columnAlign=").append(columnAlign);
		sb.append(", columnSortable=").append(columnSortable);
		sb.append(", columnRowspan=").append(columnRowspan);
		sb.append(", columnColspan=").append(columnColspan);
		sb.append(", columnCheckbox=").append(columnCheckbox);
		sb.append(", columnOnclick=").append(columnOnclick);
		sb.append(", columnHidden=").append(columnHidden);
		sb.append(", columnMerge=").append(columnMerge);
		sb.append(", columnFooter=").append(columnFooter);
		sb.append(", columnFieldPrefix=").append(columnFieldPrefix);
		sb.append("]");
		return sb.toString();
	}
}

/*
 * Plain serializable bean carrying one crawl job: the start address, how it is requested and read,
 * the thread count, and the table and key columns that scraped rows are written to. Element and
 * link configs refer back to it through their pid field.
 */
package com.jalnovia.aigov.spider.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Row of SPD_PAGE_CONFIG: one crawl job (seed url, how to fetch and parse it, target table).
 */
public class SpdPageConfig implements Serializable, Cloneable {
	/**
	 * Kept at 1 so serialized instances stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String groupName;			//分组名称
	private String url;
	/**
	 * urlType, dataType and methodType hold numeric codes as strings, so compare with "1" or "2",
	 * not with numbers.
	 */
	private String urlType;				//1 固定地址 2 [a-b]范围地址
	private String dataType;			//1 HTML 2 JSON
	private String methodType;			//1 GET 2 POST
	private String lineSelector;		//行选择器 / JSON根路径
	/**
	 * Integer rather than int, so an unset count stays null instead of 0.
	 */
	private Integer threadCount;
	private String tableName;			//数据写入的表
	/**
	 * Names of key columns in the target table, held as plain strings.
	 */
	private String tablePrimaryKey;
	private String tableForeignKey;
	private Date createTime;

	/** Shallow copy, used when a config is duplicated. */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Field values are copied by reference, so the copy shares the mutable createTime Date
		// with the original.
		return super.clone();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getMethodType() {
		return methodType;
	}

	public void setMethodType(String methodType) {
		this.methodType = methodType;
	}

	public String getLineSelector() {
		return lineSelector;
	}

	public void setLineSelector(String lineSelector) {
		this.lineSelector = lineSelector;
	}

	public Integer getThreadCount() {
		return threadCount;
	}

	public void setThreadCount(Integer threadCount) {
		this.threadCount = threadCount;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getTablePrimaryKey() {
		return tablePrimaryKey;
	}

	public void setTablePrimaryKey(String tablePrimaryKey) {
		this.tablePrimaryKey = tablePrimaryKey;
	}

	public String getTableForeignKey() {
		return tableForeignKey;
	}

	public void setTableForeignKey(String tableForeignKey) {
		this.tableForeignKey = tableForeignKey;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}

/*
 * Serializable bean for one application row, holding its display order and how and where its
 * attached files are saved.
 */
package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_APP: an application whose menus and files the system manages.
 */
public class SysApp implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;	//主键
	private String name;	//名称
	/**
	 * SysAppExample.andAliasNotLike filters on this column.
	 */
	private String alias;	//别名，app_开头为移动端应用
	/**
	 * Integer, so an unset order is null rather than 0.
	 */
	private Integer sortNum;	//排序号
	private String attrSavaType;	//文件保存方式
	private String attrSavePath;	//文件保存路径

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

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Integer getSortNum() {
		return sortNum;
	}

	public void setSortNum(Integer sortNum) {
		this.sortNum = sortNum;
	}

	public String getAttrSavaType() {
		return attrSavaType;
	}

	public void setAttrSavaType(String attrSavaType) {
		this.attrSavaType = attrSavaType;
	}

	public String getAttrSavePath() {
		return attrSavePath;
	}

	public void setAttrSavePath(String attrSavePath) {
		this.attrSavePath = attrSavePath;
	}
}

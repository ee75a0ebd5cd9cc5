/*
 * Serializable bean for one dictionary entry; the entry type decides whether its data is the key
 * and value pair, JSON held in dictValue, or the SQL in customSql.
 */
package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_DICT: one item of a dictionary; the rows sharing DICT_ID form the dictionary.
 */
public class SysDict implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;	//主键
	/**
	 * Matched exactly by andDictIdEqualTo, or by a pattern through andDictIdLike, in
	 * SysDictExample; the row itself is keyed by id.
	 */
	private String dictId;	//字典编号
	private String dictName;	//字典名称
	private String dictType;	//1键值 2JSON 3SQL
	private String dictKey;	//键
	private String dictValue;	//值（类型2为JSON）
	private String customSql;	//类型3的SQL
	/**
	 * Integer, so an entry without an order number holds null rather than 0.
	 */
	private Integer orderNo;	//排序号
	/**
	 * SysDictExample.andAppCodeIn filters entries by a list of these app codes.
	 */
	private String appCode;	//所属应用编码

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDictId() {
		return dictId;
	}

	public void setDictId(String dictId) {
		this.dictId = dictId;
	}

	public String getDictName() {
		return dictName;
	}

	public void setDictName(String dictName) {
		this.dictName = dictName;
	}

	public String getDictType() {
		return dictType;
	}

	public void setDictType(String dictType) {
		this.dictType = dictType;
	}

	public String getDictKey() {
		return dictKey;
	}

	public void setDictKey(String dictKey) {
		this.dictKey = dictKey;
	}

	public String getDictValue() {
		return dictValue;
	}

	public void setDictValue(String dictValue) {
		this.dictValue = dictValue;
	}

	public String getCustomSql() {
		return customSql;
	}

	public void setCustomSql(String customSql) {
		this.customSql = customSql;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
}

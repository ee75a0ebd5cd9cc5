/*
 * Serializable name and value pair for one system parameter.
 */
package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_CONFIG: a named system parameter.
 */
public class SysConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The column note marks the name as unique, so a lookup with
	 * SysConfigExample.andPropertyNameEqualTo should find a single row.
	 */
	private String propertyName;	//参数名，唯一
	private String propertyValue;	//参数值

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getPropertyValue() {
		return propertyValue;
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
}

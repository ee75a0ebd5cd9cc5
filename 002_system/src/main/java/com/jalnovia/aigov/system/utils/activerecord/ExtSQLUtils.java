/*
 * Extends the inline SQL builder so that whereLike and whereEquals write ? placeholders and queue
 * their values in call order. After building, toString() gives the SQL text and getParaArray()
 * gives the matching parameter array, which fits the (sql, paras...) shape of the QueryDAO
 * methods. clear() empties the text, the alias and the queued values together, so a reused builder
 * keeps its placeholders and values in step.
 */
package com.jalnovia.aigov.system.utils.activerecord;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: SQL工具类(扩展) 
 **/
public class ExtSQLUtils extends SQLUtils{
	private List<Object> valueList = new ArrayList<Object>();

	public ExtSQLUtils() {
		super();
	}
	
	public ExtSQLUtils(String sql) {
		super(sql);
	}

	public ExtSQLUtils(String sql,String alias) {
		super(sql,alias);
	}

	public void whereLike(String attrName,String value){
		if(StringUtils.isNotEmpty(value)){
			sqlBuffer.append(" and " + getAttrName(attrName) +" like ?");
			// The wildcards go into the bound value, not into the SQL: "ab" binds as "%ab%".
			valueList.add("%"+value+"%");
		}
	}
	public void whereEquals(String attrName,String value){
		if(StringUtils.isNotEmpty(value)){
			sqlBuffer.append(" and " + getAttrName(attrName) +" = ?");
			valueList.add(value);
		}
	}
	public ExtSQLUtils append(String str){
		sqlBuffer.append(str);
		return this;
	}
	public void clear(){
		super.clear();
		valueList.clear();
	}	
	
	public Object[] getParaArray(){
		Object[] objectArr =new Object[valueList.size()];
		return valueList.toArray(objectArr);
	}
}

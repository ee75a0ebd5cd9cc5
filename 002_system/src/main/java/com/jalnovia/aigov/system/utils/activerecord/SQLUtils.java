/*
 * Builds SQL text in a StringBuffer by appending " and <column> ..." conditions whose values are
 * written inline, optionally prefixing each column with an alias. Each where method adds nothing
 * for a null or empty value, so optional filters can be called without a check first. Because
 * every condition starts with and, the seed SQL given to the constructor must already end in a
 * where condition. getSqlIn and getNotSqlIn return a separate string instead of appending.
 */
package com.jalnovia.aigov.system.utils.activerecord;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: SQL工具类 
 **/
public class SQLUtils {

	protected StringBuffer sqlBuffer;
	protected String alias = "";

	public SQLUtils() {
		super();
		sqlBuffer = new StringBuffer();
	}

	public SQLUtils(String sql) {
		super();
		sqlBuffer = new StringBuffer(sql);
	}
	
	public SQLUtils(String sql,String alias) {
		super();
		sqlBuffer = new StringBuffer(sql);
		this.alias = alias;
	}


	public void whereLike(String attrName,String value){
		if(StringUtils.isNotEmpty(value)){
			// Single quotes are doubled, so it's becomes like '%it''s%'.
			sqlBuffer.append(" and " + getAttrName(attrName) +" like '%").append(value.replace("'", "''")).append("%'");
		}
	}
	public void whereStrEquals(String attrName,String value){
		if(StringUtils.isNotEmpty(value)){
			sqlBuffer.append(" and " + getAttrName(attrName) +" = '").append(value.replace("'", "''")).append("'");
		}
	}
	public void whereNumEquals(String attrName,String value){
		if(StringUtils.isNotEmpty(value)){
			// The value is trimmed and parsed as a BigDecimal, which throws NumberFormatException
			// on text that is not a number. toPlainString writes "1E+3" as 1000, with no exponent.
			sqlBuffer.append(" and " + getAttrName(attrName) +" = ").append(new BigDecimal(value.trim()).toPlainString());
		}
	}
	public SQLUtils append(String str){
		sqlBuffer.append(str);
		return this;
	}
	
	protected String getAttrName(String attrName){
		if(StringUtils.isEmpty(alias)){
			return attrName;
		}else{
			return alias + "." + attrName;
		}
	}


	
	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String toString(){
		return sqlBuffer.toString();
	}
	
	public void clear(){
		sqlBuffer.delete(0, sqlBuffer.length());
		alias = "";
	}
	
	/**
	 * 将逗号分隔的值按每500个拆分，
	 * 按照 a in (1,23) or a in (24,56)这种方式拼接
	 */
	public String getSqlIn(String attrName, String values) {
		if (values == null || "".equals(values))
			return " ";

		// String.split drops trailing empty strings, so "a,b," yields two values.
		String[] valueArr = values.split(",");
		return getSqlIn(attrName, valueArr, true);

	}

	/**
	 * 同 getSqlIn，拼接为 a not in (1,23) and a not in (24,56)
	 */
	public String getNotSqlIn(String attrName, String values) {
		if (values == null || "".equals(values)){
			return " ";
		}
		
		String valueArr[] = values.split(",");
		return getSqlIn(attrName, valueArr,false);
	}

	private String getSqlIn(String attrName, String[] valueArr, boolean isIn) {
		// 缓冲区长度
		int buffLength = 0;
		// 每组个数
		int groupSize = 500;
		// values个数
		int valueCount = valueArr.length;
		// 分组个数
		int groupCount = valueCount / groupSize;

		// Rounds the group count up: 1200 values give 2 full groups plus 1 for the last 200.
		if (valueCount % groupSize != 0) {
			groupCount++;
		}
		StringBuffer buffer = new StringBuffer("");

		for (int i = 0; i < groupCount; i++) {
			if (isIn) {
				buffer.append(" " + getAttrName(attrName) + " in (");
			} else {
				buffer.append(" " + getAttrName(attrName) + " not in (");
			}

			int k = 0;
			for (int j = i * groupSize; j < valueCount && k < groupSize; j++, k++) {
				// Every value is quoted and has its single quotes doubled, so numbers are also
				// written as quoted text.
				buffer.append("'" + valueArr[j].replace("'", "''") + "',");
			}
			buffLength = buffer.length();
			// in 的各组之间用 or，not in 的各组之间用 and
			buffer = buffer.delete(buffLength - 1, buffLength).append(isIn ? ") or" : ") and");
		}
		// Drops the "or" or "and" left after the last group but keeps the space before it, so two
		// groups give " a in (...) or a in (...) ".
		return buffer.substring(0, buffer.length() - (isIn ? 2 : 3));
	}
	
	
	
}

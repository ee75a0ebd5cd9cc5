/*
 * Carries one SYS_REGION row and derives a region's level and its subtree LIKE pattern from the
 * code alone, using the fixed segment ends in LEVEL_ENDS.
 */
package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_REGION: an administrative region. Codes are hierarchical prefix codes (see getRegionLevel).
 */
public class SysRegion implements Serializable {
	private static final long serialVersionUID = 1L;
	// 各级编码的结束位置：省2 市4 县6 乡9 村12
	private static final int[] LEVEL_ENDS = {2, 4, 6, 9, 12};

	private String regionCode;	//区划编码，主键
	private String regionName;	//名称
	/**
	 * Stored level; getRegionLevel computes a level from the code and does not read this field.
	 */
	private Integer regionLevel;	//级别
	private String parentId;	//上级区划编码，顶级为0
	private String orderNo;	//排序号，按 to_number 排序

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public Integer getRegionLevel() {
		return regionLevel;
	}

	public void setRegionLevel(Integer regionLevel) {
		this.regionLevel = regionLevel;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * 上级区划编码，即 PARENT_ID
	 */
	public String getParentRegionCode() {
		return parentId;
	}

	/**
	 * 区划级别：编码按 2/2/2/3/3 位分段（省、市、县、乡、村），末尾全为0的段不计，
	 * 如 610000→1，610100000000→2，610102→3，610102001→4；不足一段（如根"0"）为0。
	 */
	public static int getRegionLevel(String code) {
		// A null code throws NullPointerException at code.length().
		int level = 0;
		// Stops at the first segment the code is too short to hold, so a 7-character code is read
		// as three segments only.
		for (int i = 0; i < LEVEL_ENDS.length && LEVEL_ENDS[i] <= code.length(); i++) {
			int start = i == 0 ? 0 : LEVEL_ENDS[i - 1];
			// A later non-zero segment overrides an earlier zero one: 610001 gives segments 61, 00
			// and 01, so the level is 3.
			if (!code.substring(start, LEVEL_ENDS[i]).matches("0+")) {
				level = i + 1;
			}
		}
		return level;
	}

	/**
	 * 匹配该区划自身及全部下级的 LIKE 条件：有效前缀加%，如 610100→"6101%"
	 */
	public static String getRegionCodeLikeForChildren(String code) {
		int level = getRegionLevel(code);
		// For 610102001000 the level is 4, the prefix is 9 characters long and the result is
		// "610102001%". A level of 0 yields "%", which matches every code.
		return (level == 0 ? "" : code.substring(0, LEVEL_ENDS[level - 1])) + "%";
	}
}

/*
 * Carries the four filter values of the operation-log search as plain strings.
 */
package com.jalnovia.aigov.system.web.cond;

/**
 * 操作日志查询条件: dates are yyyy-MM-dd (inclusive); userName and operInfo match by LIKE.
 */
public class SysLogCond {
	/**
	 * Because yyyy-MM-dd has fixed-width parts, dates in this form sort the same way as text and
	 * as dates.
	 */
	private String startDate;
	private String endDate;
	private String userName;
	private String operInfo;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOperInfo() {
		return operInfo;
	}

	public void setOperInfo(String operInfo) {
		this.operInfo = operInfo;
	}
}

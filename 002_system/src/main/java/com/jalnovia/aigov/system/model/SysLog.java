/*
 * Serializable bean for one audit entry: who acted (user, department, region), what was called
 * (URI, bean, method, module, three category levels), from which address, and whether it
 * succeeded, with any error text and the request parameters.
 */
package com.jalnovia.aigov.system.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Row of SYS_LOG (and of its monthly copies SYS_LOG_yyyyMM): one logged controller call.
 */
public class SysLog implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Looked up by SysLogExample.andIdEqualTo.
	 */
	private String id;	//主键
	private String appCode;	//系统编码
	/**
	 * A java.util.Date, whereas SysMenu stores its times as Strings.
	 */
	private Date createTime;	//操作时间
	/**
	 * userId and userName, like the org and region pairs, are stored side by side rather than
	 * joined when read.
	 */
	private String userId;	//操作用户ID
	private String userName;	//操作用户名称
	/**
	 * Department and region are stored as both id or code and name, so the entry keeps the names
	 * as they were at logging time.
	 */
	private String orgId;	//部门ID
	private String orgName;	//部门名称
	private String regionCode;	//区划编码
	private String regionName;	//区划名称
	/**
	 * Kept as a String, so both IPv4 and IPv6 forms fit.
	 */
	private String requestIp;	//请求IP
	/**
	 * Request path; operBean and operMethod identify the code that served it.
	 */
	private String requestUri;	//访问路径
	private String operBean;	//操作类
	private String operMethod;	//操作方法
	private String module;	//模块
	private String type1;	//一级分类
	private String type2;	//二级分类
	private String type3;	//三级分类
	private String eventId;	//事件ID
	private String platform;	//平台
	private String operateType;	//操作类型
	private String operInfo;	//操作说明
	/**
	 * Kept as a String, so checks must compare it with "1" rather than test a boolean.
	 */
	private String isSuccess;	//1成功 0失败
	/**
	 * The column note caps this at 4000 characters, so a 6000-character message must be cut to its
	 * first 4000 before it is set.
	 */
	private String returnMsg;	//异常信息，最长4000
	/**
	 * Its note caps this at 500, so a 700-character parameter string must be cut, for example with
	 * substring(0, 500).
	 */
	private String requestParams;	//请求参数，最长500

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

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

	public String getRequestIp() {
		return requestIp;
	}

	public void setRequestIp(String requestIp) {
		this.requestIp = requestIp;
	}

	public String getRequestUri() {
		return requestUri;
	}

	public void setRequestUri(String requestUri) {
		this.requestUri = requestUri;
	}

	public String getOperBean() {
		return operBean;
	}

	public void setOperBean(String operBean) {
		this.operBean = operBean;
	}

	public String getOperMethod() {
		return operMethod;
	}

	public void setOperMethod(String operMethod) {
		this.operMethod = operMethod;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getType1() {
		return type1;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public String getType3() {
		return type3;
	}

	public void setType3(String type3) {
		this.type3 = type3;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getOperInfo() {
		return operInfo;
	}

	public void setOperInfo(String operInfo) {
		this.operInfo = operInfo;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(String requestParams) {
		this.requestParams = requestParams;
	}
}

/*
 * Carries one SYS_USER row: identity, org, type and status, plus the login bookkeeping that
 * SysUserSVImpl updates, namely the count of failed passwords and the time of the last one.
 * getCode exposes the login name under a second name.
 */
package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_USER: an operator who logs in. LOGIN_NAME is unique.
 */
public class SysUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;	//主键
	/**
	 * SysUserSVImpl.addUser upper-cases it before insert, so "alice" is stored as "ALICE".
	 */
	private String loginName;	//登录名，存大写
	/**
	 * Built by EntryptUtil.entryptPassword: 16 hex characters of salt, then the SHA-1 hex digest
	 * of 40 characters, 56 in all. To check a password, the salt is read back from the first 16
	 * characters.
	 */
	private String password;	//16位十六进制盐值+SHA-1散列
	private String userName;	//姓名
	private String sex;	//性别
	private String phone;	//电话
	private String email;	//邮箱
	private String orgId;	//所属机构
	/**
	 * Type code held as text; addUser sets it to SystemConstants.USER_TYPE_NORMAL.
	 */
	private String userType;	//0管理员 1管理者 2普通用户
	/**
	 * addUser sets "1" on every new user.
	 */
	private String userStatus;	//状态 1启用
	private String authStatus;	//实名认证状态 2已认证
	/**
	 * SysUserSVImpl treats null as 0. Each wrong password adds 1, and cleanPwdErrorCount resets
	 * the count to 0.
	 */
	private Integer pwdErrorCount;	//密码连续错误次数
	/**
	 * Set from DateUtils.getNowTime on each wrong password; resetting the count does not clear it.
	 */
	private String pwdErrorTime;	//最近一次密码错误时间
	private String createUserId;	//创建人
	private String createTime;	//创建时间
	private String updateUserId;	//修改人
	private String updateTime;	//修改时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public Integer getPwdErrorCount() {
		return pwdErrorCount;
	}

	public void setPwdErrorCount(Integer pwdErrorCount) {
		this.pwdErrorCount = pwdErrorCount;
	}

	public String getPwdErrorTime() {
		return pwdErrorTime;
	}

	public void setPwdErrorTime(String pwdErrorTime) {
		this.pwdErrorTime = pwdErrorTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * 登录名，Shiro Principal 以此作为 code
	 */
	public String getCode() {
		// Has no field of its own and reads loginName, so setLoginName changes the code too.
		return loginName;
	}
}

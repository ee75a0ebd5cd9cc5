package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_USER_ROLE: links a user to a role.
 */
public class SysUserRole implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;	//主键
	private String userId;	//用户
	/**
	 * addUser writes one row per user-role pair. delBind deletes the rows that match both ids.
	 */
	private String roleId;	//角色

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}

package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_ORG_PERMISION: an org granted to a role.
 */
public class SysOrgPermition implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key, set by the caller. Nothing here generates it.
	 */
	private String id;	//主键
	private String orgId;	//机构
	/**
	 * One row per org and role pair. SysOrgPermitionExample looks rows up by role.
	 */
	private String roleId;	//角色

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}

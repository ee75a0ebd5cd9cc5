/*
 * Carries one SYS_ROLE row. Other tables link to a role by roleId: users through SYS_USER_ROLE,
 * menus, permission points and apps through SYS_MENU_PERMISION, orgs through SYS_ORG_PERMISION,
 * and service types through SYS_ROLE_SERVICE.
 */
package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_ROLE: a role, owned by an org.
 */
public class SysRole implements Serializable {
	private static final long serialVersionUID = 1L;

	private String roleId;	//主键
	private String roleName;	//角色名称
	private String roleStatus;	//状态 1启用
	private String dataScope;	//数据范围
	/**
	 * The owning org's SYS_ORG id; SysRoleExample filters roles by this column.
	 */
	private String orgId;	//所属机构
	private String createUserId;	//创建人
	/**
	 * Times are kept as strings rather than date types, so their ordering depends on the stored
	 * text format.
	 */
	private String createTime;	//创建时间
	private String updateUserId;	//修改人
	private String updateTime;	//修改时间

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleStatus() {
		return roleStatus;
	}

	public void setRoleStatus(String roleStatus) {
		this.roleStatus = roleStatus;
	}

	public String getDataScope() {
		return dataScope;
	}

	public void setDataScope(String dataScope) {
		this.dataScope = dataScope;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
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
}

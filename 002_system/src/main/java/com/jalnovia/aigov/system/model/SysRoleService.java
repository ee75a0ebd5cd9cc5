/*
 * Carries one SYS_ROLE_SERVICE row, which lists the service types a role handles.
 */
package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_ROLE_SERVICE: the service types a role may handle.
 */
public class SysRoleService implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;	//主键
	private String roleId;	//角色
	/**
	 * One row holds several types; for example, "A,B" grants two, so a reader has to split on
	 * commas to test for a single type.
	 */
	private String serviceType;	//事项类型（字典SERVICE_TYPE），多个逗号分隔

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
}

package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_MENU_PERMISION: a menu, permission point or app (by id) granted to a role.
 */
public class SysMenuPermision implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key. Nothing in this class generates it, so the caller sets it before insert.
	 */
	private String id;	//主键
	private String menuId;	//菜单、权限点或应用
	/**
	 * One row per grant. Query by this column with SysMenuPermisionExample.
	 */
	private String roleId;	//角色

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}

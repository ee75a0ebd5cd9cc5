/*
 * Declares reads of SysRoleService records by role id or by id, plus their insert and update, each
 * of which may throw Exception.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysRoleService;

/**
 * Role-service records.
 */
public interface ISysRoleServiceSV {

	public SysRoleService getRoleServiceByRoleId(String roleId) throws Exception;


	public SysRoleService findById(String id) throws Exception;

	public void mod(SysRoleService roleService) throws Exception;


	public void add(SysRoleService roleService) throws Exception;
	
}

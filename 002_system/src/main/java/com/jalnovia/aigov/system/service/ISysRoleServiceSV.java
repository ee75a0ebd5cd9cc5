package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysRoleService;

/**
 * Role-service records. Every method declares a checked Exception.
 */
public interface ISysRoleServiceSV {

	/**
	 * Returns a single record per role id, not a list.
	 */
	public SysRoleService getRoleServiceByRoleId(String role_id) throws Exception;


	public SysRoleService findById(String id) throws Exception;

	public void mod(SysRoleService roleService) throws Exception;


	public void add(SysRoleService roleService) throws Exception;
	
}

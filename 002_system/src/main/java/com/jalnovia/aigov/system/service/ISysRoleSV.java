/*
 * Declares the role service contract: role reads filtered by an isAdmin flag, a parameter map or
 * an example, int-returning changes, and counting. saveRights takes a role with menu id and
 * service id lists and may throw Exception. Other calls map a role to organisation ids, an
 * organisation to roles, and a parameter map to menus.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysMenu;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.model.SysRoleExample;

import java.util.List;
import java.util.Map;

/**
 * Role lookups and changes.
 */
public interface ISysRoleSV {
	public List<SysRole> findAll(Boolean isAdmin);
	public List<SysRole> find(Map<String, Object> params);
	public List<SysRole> find(SysRoleExample example);
	public SysRole findById(String id);
	public int add(SysRole sysRole);
	public int mod(SysRole sysRole);
	public int mod(SysRole sysRole, SysRoleExample example);
	public int del(String id);
	public int del(SysRoleExample example);
	public void saveRights(SysRole role, List<String> menuIds, List<String> servIds) throws Exception;
	public int countByExample(SysRoleExample example);
	public List<String> findOrgById(String roleId);
	public void delete(String[] ids);
	public List<SysRole> findByOrgId(String orgId);
	public List<SysMenu> findByRole(Map<String, Object> params);
}

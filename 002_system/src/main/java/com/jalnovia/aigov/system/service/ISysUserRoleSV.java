/*
 * Declares the contract for user-role links: reads in full, by example or by id, int-returning
 * changes and a batch delete. Per-user calls return the SysRole list or the link rows, or delete
 * the links by uid and return an int.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.model.SysUserRole;
import com.jalnovia.aigov.system.model.SysUserRoleExample;

import java.util.List;

public interface ISysUserRoleSV {
	public List<SysUserRole> findAll();
	public List<SysUserRole> find(SysUserRoleExample example);
	public SysUserRole findById(String id);
	public int add(SysUserRole bean);
	public int mod(SysUserRole bean);
	public int mod(SysUserRole bean, SysUserRoleExample example);
	public int del(String id);
	public int del(SysUserRoleExample example);
	public void delete(String[] ids);
	public List<SysRole> findByUserId(String id);
	public List<SysUserRole> findByUid(String uid);
	public int delByUserId(String uid);
	
}

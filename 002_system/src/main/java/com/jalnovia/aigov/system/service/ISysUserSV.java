/*
 * Declares the user service contract: example and id queries, inserts and updates, deletes, and
 * lookups by login name, user name, organisation or role. addUser builds a user from several
 * strings, returns a String and may throw Exception, while delBind takes a uid and a roleId. Three
 * calls update, read and clear password error data, keyed by login name or, for clearing, by id.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.model.SysUserExample;

import java.util.List;

/**
 * User lookups and changes.
 */
public interface ISysUserSV {
	public List<SysUser> find(SysUserExample example);
	public SysUser findById(String id);
	public int add(SysUser sysUser);
	public String addUser(String ecptype, String authpro, String xyData, String roleId, String username) throws Exception;
	public int mod(SysUser sysUser);
	public int mod(SysUser sysUser, SysUserExample example);
	public int del(String id);
	public int del(SysUserExample example);
	public void delete(String[] ids);
	public SysUser findByLoginName(String loginName);
	public List<SysUser> findByOrgId(String orgId);
	public List<SysUser> findByRoleId(String roleId);
	public void delBind(String uid, String roleId);
	public int count(SysUserExample example) throws Exception;
	public List<SysUser> selectUserByOrgId(SysUser user);

	public List<SysUser> selectAllUser(SysUser user);
	public SysUser findByUserName(String userName);
	public void updatePwdErrorInfo(String loginName);
	public int getPwdErrorCount(String loginName);
	public void cleanPwdErrorCount(String id);
}

/*
 * Declares the menu service contract. It covers paged and unpaged queries by example, lookups by
 * id, parentId, pId or appId, int-returning inserts, updates and deletes, and lookups driven by
 * role lists or a user session. findAllPers and findPersByRoles return a single String rather than
 * menu records.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysMenu;
import com.jalnovia.aigov.system.model.SysMenuExample;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;

import java.util.List;

public interface ISysMenuSV {

	public PagedList<SysMenu> find(Page page, SysMenuExample example);
	public List<SysMenu> find(SysMenuExample example);
	public List<SysMenu> findByParentId(String parentId);

	public List<SysMenu> findByPId(String pId);

	public List<SysMenu> findAllByPId(String pId);

	public SysMenu findById(String id);

	public int add(SysMenu bean);

	public int mod(SysMenu bean);

	public int mod(SysMenu bean, SysMenuExample example);

	public int del(String id);

	public int del(SysMenuExample example);

	public void delete(String[] ids);

	public List<SysMenu> findAllChilds(String ids);

	public List<SysMenu> findMenusByRoles(List<SysRole> roles);

	public List<SysMenu> findAll();

	public List<SysMenu> findByAppId(String appId);

	public List<String> getMenuScope(UserSession uSession);
	/**
	 * Takes a session, a parent id and a scope list of the same type that getMenuScope returns.
	 */
	public List<SysMenu> findByPId(UserSession uSession, String pId, List<String> scope);
	public List<SysMenu> findByParentId(UserSession uSession, String parentId);

	public String findAllPers();
	public String findPersByRoles(List<SysRole> roles);
	
	
}

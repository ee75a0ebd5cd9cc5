/*
 * Declares the organisation service contract. Paged results come either wrapped in a PagedList
 * (find) or as a bare list (select). Whole-table reads take an optional useOrgPermition switch.
 * There are session-aware query, count and ZTree root lookups, plus the usual insert, update and
 * delete calls. Both count methods return int, and countById also takes the session.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysOrgExample;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;
import com.jalnovia.frame.model.ZTreeNode;

import java.util.List;

public interface ISysOrgSV {
	public PagedList<SysOrg> find(Page page, SysOrgExample example);
	public List<SysOrg> select(Page page, SysOrgExample example);
	public List<SysOrg> findAll();
	public List<SysOrg> findAll(Boolean useOrgPermition);
	public List<SysOrg> find(SysOrgExample example);
	public List<SysOrg> find(SysOrgExample example, UserSession userSession);
	public SysOrg findById(String id);
	public int add(SysOrg sysOrg);
	public int mod(SysOrg sysOrg);
	public int mod(SysOrg record, SysOrgExample example);
	public int del(String id);
	public int del(SysOrgExample example);
	public void delete(String[] ids);
	public List<ZTreeNode> findZTreeRootNode(UserSession userSession);
	public int countById(SysOrgExample example, UserSession userSession);
	public int count(SysOrgExample example);
}

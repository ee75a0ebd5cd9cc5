/*
 * Contract for app records, covering create, update, delete by one id or an array, lookup by id,
 * counting, and example queries with optional paging. selectAll and findByUser each exist with and
 * without a boolean flag. At login the realm calls the flagged forms with true: selectAll for
 * admin users and findByUser with the user's roles for others.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysApp;
import com.jalnovia.aigov.system.model.SysAppExample;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;

import java.util.List;

public interface ISysAppSV {
	
	public int add(SysApp entity) throws Exception;

	public int delete(String id) throws Exception;
	
	public int delete(String[] ids) throws Exception;
	
	public int update(SysApp entity) throws Exception;
	
	public SysApp find(String id) throws Exception;
	
	public List<SysApp> selectAll()throws Exception;

	public List<SysApp> selectAll(boolean isPC)throws Exception;
	
	public int count(SysAppExample example) throws Exception;
	
	public List<SysApp> select(SysAppExample example) throws Exception;
	
	public List<SysApp> select(SysAppExample example, Page page) throws Exception;
	
	/**
	 * Returns a PagedList and, unlike its neighbours, declares no checked exception.
	 */
	PagedList<SysApp> find(Page page, SysAppExample searchCond);
	
	public List<SysApp> findByUser(List<SysRole> roles)throws Exception;

	public List<SysApp> findByUser(List<SysRole> roles,boolean isPC)throws Exception;
	
	public List<SysApp> selectAll(UserSession userSession, List<String> roleIds )throws Exception;
}

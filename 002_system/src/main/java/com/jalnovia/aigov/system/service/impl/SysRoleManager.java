/*
 * Holds one shared instance that loads every role through ISysRoleSV into a CacheUtil store named
 * ROLE_CACHE_KEY, keyed by role id. The service bean is looked up from the application context on
 * the first load. init logs load errors instead of throwing them, and reload clears the store
 * before loading so removed roles disappear.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.model.SysRoleExample;
import com.jalnovia.aigov.system.service.ISysRoleSV;
import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.frame.utils.ApplicationContextUtil;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SysRoleManager {
	
	private static Log logger = LogFactory.getLog(SysRoleManager.class);
	
	private static SysRoleManager instance = new SysRoleManager();
	
	private ISysRoleSV sysRoleSV;
	
	public static final String CACHE_KEY = "ROLE_CACHE_KEY";
	private CacheUtil cacheUtil = new CacheUtil(CACHE_KEY);
	
	
	private SysRoleManager(){
		
	}
	public static SysRoleManager getInstance() {
		return instance;
	}

	public void init(){
		try{
			load();
		}catch(Exception e){
			logger.error("加载角色失败",e); 
		}
	}
	
	//可以重载角色数据
	public void load() throws Exception
	{
		// Fetched once and kept for later reloads.
		if(sysRoleSV == null){
			sysRoleSV = ApplicationContextUtil.getInstance().getBean(ISysRoleSV.class); 
		}

		logger.info("角色加载开始......"); 
		
		List<SysRole> list = sysRoleSV.find(new SysRoleExample());
		for (SysRole record : list) 
		{
			if(null != record)
			{
				// A null role id becomes the key "null".
				cacheUtil.put(record.getRoleId()+"", record);
			}
		}
		logger.info("角色加载结束!"); 
	}
	
	//重新加载角色数据，先清掉已删除角色的缓存
	public void reload() throws Exception{
		cacheUtil.removeAll();
		load();
	}
}

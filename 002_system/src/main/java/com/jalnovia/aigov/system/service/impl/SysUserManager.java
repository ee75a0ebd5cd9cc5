/*
 * Holds one shared instance that loads every user through ISysUserSV into a CacheUtil store named
 * USER_CACHE_KEY, keyed by user id. The service bean is looked up from the application context on
 * the first load. init logs load errors instead of throwing them, and reload clears the store
 * first so deleted users do not linger.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.model.SysUserExample;
import com.jalnovia.aigov.system.service.ISysUserSV;
import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.frame.utils.ApplicationContextUtil;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SysUserManager {
	private static Log logger = LogFactory.getLog(SysUserManager.class);
	
	private static SysUserManager instance = new SysUserManager();
	private ISysUserSV sysUserSV;
	
	public static final String CACHE_KEY = "USER_CACHE_KEY";
	
	private CacheUtil cacheUtil = new CacheUtil(CACHE_KEY);
	
	private SysUserManager(){
		
	}
	public static SysUserManager getInstance() {
		return instance;
	}

	public void init(){
		try{
			load();
		}catch(Exception e){
			logger.error("加载操作用户失败",e); 
		}
	}
	
	//可以重载操作用户数据
	public void load() throws Exception
	{
		// Fetched once and kept for later reloads.
		if(sysUserSV == null){
			sysUserSV = ApplicationContextUtil.getInstance().getBean(ISysUserSV.class); 
		}
		logger.info("操作用户加载开始......"); 
		
		List<SysUser> list = sysUserSV.find(new SysUserExample());
		for (SysUser record : list) 
		{
			if(null != record)
			{
				// A null user id becomes the key "null".
				cacheUtil.put(record.getId()+"", record);
			}
		}
		logger.info("操作用户加载结束!"); 
	}
	
	//重新加载操作用户数据，先清掉已删除用户的缓存
	public void reload() throws Exception{
		cacheUtil.removeAll();
		load();
	}
}

/*
 * Contract for login token records, covering saving one, reloading one against a tokenId, and
 * checking whether a user is logged in with a tokenId, with or without an ip.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysLoginToken;

/**
 * 服务接口
 * sys_login_token
 */
public interface ISysLoginTokenSV {
	/**
	 * 保存对象
	 */
	public void saveEntity(SysLoginToken entity) throws Exception;
	
	/**
	 * 重新加载对象
	 */
	public boolean reloadToken(SysLoginToken entity,String tokenId) throws Exception;
	
	public boolean isLogin(String userId,String ip,String tokenId) throws Exception;
	
	public boolean isLogin(String userId,String tokenId) throws Exception;

}

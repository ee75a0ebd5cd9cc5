/*
 * Contract for configuration properties, covering listing all, lookup by key, and add, which is
 * documented as adding or modifying.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysConfig;

import java.util.List;

public interface ISysConfigService {
	/**
	 * 查询全部配置属性
	 */
	public List<SysConfig> selectAll()throws Exception;
	
	/**
	 * 添加或修改属性
	 * @param entity
	 */
	public void add(SysConfig entity)throws Exception;
	
    /**
     * 根据属性名查询属性
     * @param key
     */
    public SysConfig find(String key)throws Exception;

}

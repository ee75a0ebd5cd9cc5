/*
 * Defines the service contract for element configuration records. Each record belongs to a page
 * configuration through its pid field.
 */
package com.jalnovia.aigov.spider.service;

import com.jalnovia.aigov.spider.model.SpdPageElementConfig;
import com.jalnovia.aigov.spider.model.SpdPageElementConfigExample;
import com.jalnovia.frame.model.Page;

import java.util.List;

public interface ISpdPageElementConfigService {
	void add(SpdPageElementConfig bean) throws Exception;
	
	void update(SpdPageElementConfig bean) throws Exception;
	
	void delete(String id) throws Exception;
	
	void delete(String[] ids) throws Exception;
	
	/**
	 * Removes every element whose pid equals the given value. SpiderService calls it before
	 * re-adding elements on update and before deleting a page.
	 */
	void deleteByPid(String pid) throws Exception;
	
	SpdPageElementConfig find(String id) throws Exception;
	
	int count(SpdPageElementConfigExample example) throws Exception;
	
	List<SpdPageElementConfig> select(SpdPageElementConfigExample example) throws Exception;
	
	/**
	 * Returns null, not an empty list, when no row matches.
	 */
	List<SpdPageElementConfig> select(SpdPageElementConfigExample example, Page page) throws Exception;
	
	List<SpdPageElementConfig> selectByPid(String pid) throws Exception;
}

/*
 * Defines the service contract for page configuration records. SpiderService uses these records as
 * the parent side of a spider setup, and element and link records point at a page through their
 * pid.
 */
package com.jalnovia.aigov.spider.service;

import com.jalnovia.aigov.spider.model.SpdPageConfig;
import com.jalnovia.aigov.spider.model.SpdPageConfigExample;
import com.jalnovia.frame.model.Page;

import java.util.List;

public interface ISpdPageConfigService {
	void add(SpdPageConfig bean) throws Exception;
	
	/**
	 * Unlike add, the implementation keeps the id already set on the bean and only stamps the
	 * creation time.
	 */
	void add2(SpdPageConfig bean) throws Exception;
	
	void update(SpdPageConfig bean) throws Exception;
	
	void delete(String id) throws Exception;
	
	void delete(String[] ids) throws Exception;
	
	SpdPageConfig find(String id) throws Exception;
	
	int count(SpdPageConfigExample example) throws Exception;
	
	List<SpdPageConfig> select(SpdPageConfigExample example) throws Exception;
	
	/**
	 * Returns null rather than an empty list when nothing matches.
	 */
	List<SpdPageConfig> select(SpdPageConfigExample example, Page page) throws Exception;
	
	List<SpdPageConfig> selectAll() throws Exception;
}

/*
 * Defines the service contract for link configuration records. Each record is tied to a page
 * configuration through its pid.
 */
package com.jalnovia.aigov.spider.service;

import com.jalnovia.aigov.spider.model.SpdPageLinkConfig;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfigExample;
import com.jalnovia.frame.model.Page;

import java.util.List;

public interface ISpdPageLinkConfigService {
	void add(SpdPageLinkConfig bean) throws Exception;
	
	void update(SpdPageLinkConfig bean) throws Exception;
	
	void delete(String id) throws Exception;
	
	void delete(String[] ids) throws Exception;

	/**
	 * Removes all links of one page. SpiderService calls it on update and on delete.
	 */
	void deleteByPid(String pid) throws Exception;
	
	SpdPageLinkConfig find(String id) throws Exception;
	
	int count(SpdPageLinkConfigExample example) throws Exception;
	
	List<SpdPageLinkConfig> select(SpdPageLinkConfigExample example) throws Exception;
	
	/**
	 * Returns null, not an empty list, when the count of matches is zero.
	 */
	List<SpdPageLinkConfig> select(SpdPageLinkConfigExample example, Page page) throws Exception;
	
	List<SpdPageLinkConfig> selectByPid(String pid) throws Exception;

}

/*
 * Defines combined operations that save or delete a page configuration together with its element
 * and link configurations. It also looks up page names by group and lists the distinct group
 * names.
 */
package com.jalnovia.aigov.spider.service;

import com.jalnovia.aigov.spider.model.SpdPageConfig;
import com.jalnovia.aigov.spider.model.SpdPageElementConfig;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfig;

import java.util.List;
import java.util.Map;

public interface ISpiderService {
	
	/**
	 * A page with no id is created. A page with an id is updated, and its existing children are
	 * replaced by the given lists.
	 */
	void saveSpiderConfig(SpdPageConfig pageConfig, List<SpdPageElementConfig> eleConfigs, List<SpdPageLinkConfig> linkConfigs) throws Exception;

	void saveSpiderConfig(SpdPageConfig pageConfig) throws Exception;

	/**
	 * Takes one comma-separated string of page ids.
	 */
	void deleteSpiderConfig(String ids) throws Exception;
	
	Map<String, String> selectPageCfgIdNameMap(String groupName) throws Exception;
	
	List<String> selectAllGroupName() throws Exception;

}

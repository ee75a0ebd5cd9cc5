/*
 * Bundles one page configuration with its element and link configuration lists in a single mutable
 * holder; each getter and setter pair reads or replaces one field, and nothing here checks the
 * fields or ties them together.
 */
package com.jalnovia.aigov.spider.web.form;

import com.jalnovia.aigov.spider.model.SpdPageConfig;
import com.jalnovia.aigov.spider.model.SpdPageElementConfig;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfig;

import java.util.List;

/**
 * @ClassName: SpiderConfigForm 
 * @Description:任务配置页面的对象封装：页面配置，元素配置，链接配置
 */
public class SpiderConfigForm {
	
	/**
	 * All three fields stay null until their setters are called.
	 */
	private SpdPageConfig page_config;
	private List<SpdPageElementConfig> ele_configs;
    private List<SpdPageLinkConfig> link_configs;
    

    public SpdPageConfig getPageConfig() {
	    return page_config;
    }
	public void setPageConfig(SpdPageConfig page_config) {
		this.page_config = page_config;
	}
	
	
	
	/**
	 * Returns the stored list itself, so a caller's changes to it show in this form.
	 */
	public List<SpdPageElementConfig> getEleConfigs() {
	    return ele_configs;
    }
	/**
	 * Stores the given reference as is, null included.
	 */
	public void setEleConfigs(List<SpdPageElementConfig> ele_configs) {
		this.ele_configs = ele_configs;
	}
	
	
	public List<SpdPageLinkConfig> getLinkConfigs(){
		return this.link_configs;
	}
	public void setLinkConfigs(List<SpdPageLinkConfig> link_configs){
		this.link_configs = link_configs;
	}
}

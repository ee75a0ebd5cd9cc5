/*
 * JSON counterpart of ConfigHtmlSpider. The constructor takes method, seed URLs and thread count
 * from the page config, and reuses the page's line selector as the JSON root path. It also
 * collects each element config's attr path into the attribute list, in order. Each row is handed
 * to a SpiderDataHandler running on its own thread, built the same way as in the HTML spider. Link
 * configurations play no part here.
 */
package com.jalnovia.aigov.spider.crawler;

import com.jalnovia.aigov.spider.SpdConstants;
import com.jalnovia.aigov.spider.model.SpdPageConfig;
import com.jalnovia.aigov.spider.model.SpdPageElementConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ConfigJsonSpider extends AbsJsonSpider {
	
	private SpdPageConfig pageConfig;
	private List<SpdPageElementConfig> eleConfigs;

	private String primaryKeyValue;
	private String foreignKeyValue;


	public ConfigJsonSpider(SpdPageConfig pageConfig, List<SpdPageElementConfig> eleConfigs) {
		this.pageConfig = pageConfig;
		this.eleConfigs = eleConfigs;

		// 设置请求方式
		super.setMethod(pageConfig.getMethodType());

		if(StringUtils.isNotEmpty(pageConfig.getUrl())){
			// A URL whose type is neither static nor auto is not seeded.
			if(SpdConstants.PAGE_CONFIG_URL_TYPE_STATIC.equals(pageConfig.getUrlType())){
				// 静态URL
				super.addUrl(pageConfig.getUrl());
			}else if (SpdConstants.PAGE_CONFIG_URL_TYPE_AUTO.equals(pageConfig.getUrlType())){
				// 动态URL
				List<String> urls = SpiderUtils.buildAutoUrls(pageConfig.getUrl());
				super.addUrls(urls);
			}
		}
		
		if(StringUtils.isNotEmpty(pageConfig.getLineSelector())){
			// Here the selector holds a JSON path such as "a.b[]", not a CSS selector.
			super.setAttrRoot(pageConfig.getLineSelector());
		}
		
		// 线程数
		if(pageConfig.getThreadCount() != null){
			super.setThreads(pageConfig.getThreadCount());
		}
		
		// Column i of each row comes from the attr of eleConfigs entry i, matching the order the
		// handler receives. A null or empty attr makes that column the whole object's JSON text.
		// eleConfigs must be non-null.
		List<String> attrList = new ArrayList<String>();
		for (SpdPageElementConfig config : eleConfigs) {
			attrList.add(config.getAttr());
		}
		super.setAttrList(attrList);
	}

	@Override
	public void process(List<String> datas) {
		// A fresh handler per row, with the same setup as the HTML spider.
		SpiderDataHandler dataHandler = new SpiderDataHandler();
		dataHandler.setTableName(pageConfig.getTableName());
		dataHandler.setPrimaryKey(pageConfig.getTablePrimaryKey());
		dataHandler.setPrimaryKeyValue(primaryKeyValue);
		dataHandler.setForeignKey(pageConfig.getTableForeignKey());
		dataHandler.setForeignKeyValue(foreignKeyValue);
		dataHandler.setEleConfigs(eleConfigs);
		dataHandler.setHeaderMap(getHeaderMap());

		dataHandler.setDatas(datas);
		dataHandler.setDataType(pageConfig.getDataType());
		
		// process returns without waiting for the storing thread to finish.
		Thread t = new Thread(dataHandler, pageConfig.getName());
		t.start();
	}


	public SpdPageConfig getPageConfig() {
		return pageConfig;
	}

	public void setPageConfig(SpdPageConfig pageConfig) {
		this.pageConfig = pageConfig;
	}

	public List<SpdPageElementConfig> getEleConfigs() {
		return eleConfigs;
	}

	public void setEleConfigs(List<SpdPageElementConfig> eleConfigs) {
		this.eleConfigs = eleConfigs;
	}


	public String getPrimaryKeyValue() {
		return primaryKeyValue;
	}

	public void setPrimaryKeyValue(String primaryKeyValue) {
		this.primaryKeyValue = primaryKeyValue;
	}

	public String getForeignKeyValue() {
		return foreignKeyValue;
	}

	public void setForeignKeyValue(String foreignKeyValue) {
		this.foreignKeyValue = foreignKeyValue;
	}
	
}

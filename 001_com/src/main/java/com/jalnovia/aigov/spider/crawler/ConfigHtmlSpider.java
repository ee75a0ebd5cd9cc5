/*
 * Builds an HTML spider entirely from stored configuration. The constructor reads the page config
 * for method, seed URLs, row selector and thread count, and turns each element config into a data
 * parser. It sorts link configs into crawl regexes, same-level link parsers or batches of
 * generated seed URLs. Each extracted row is handed, with table and key settings, to a new
 * SpiderDataHandler run on its own thread named after the page config. primaryKeyValue and
 * foreignKeyValue are read each time a row is processed, so setting them after construction
 * affects later rows.
 */
package com.jalnovia.aigov.spider.crawler;

import com.jalnovia.aigov.spider.SpdConstants;
import com.jalnovia.aigov.spider.model.SpdPageConfig;
import com.jalnovia.aigov.spider.model.SpdPageElementConfig;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfig;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ConfigHtmlSpider extends AbsHtmlSpider {

	private SpdPageConfig pageConfig;
	private List<SpdPageElementConfig> eleConfigs;
	private List<SpdPageLinkConfig> linkConfigs;
	
	/**
	 * Passed through to every handler; only the caller's setters assign these.
	 */
	private String primaryKeyValue;
	private String foreignKeyValue;
	
	/**
	 * eleConfigs is iterated, so it must be non-null; linkConfigs may be null.
	 */
	public ConfigHtmlSpider(SpdPageConfig pageConfig,
			List<SpdPageElementConfig> eleConfigs,
			List<SpdPageLinkConfig> linkConfigs) {
		this.pageConfig = pageConfig;
		this.eleConfigs = eleConfigs;
		this.linkConfigs = linkConfigs;

		// 设置请求方式
		super.setMethod(pageConfig.getMethodType());
		
		// 入口url
		if(StringUtils.isNotEmpty(pageConfig.getUrl())){
			// A URL whose type is neither static nor auto is not seeded.
			if(SpdConstants.PAGE_CONFIG_URL_TYPE_STATIC.equals(pageConfig.getUrlType())){
				// 静态URL
				super.addUrl(pageConfig.getUrl());
			}else if (SpdConstants.PAGE_CONFIG_URL_TYPE_AUTO.equals(pageConfig.getUrlType())){
				// 动态URL
				List<String> urls = SpiderUtils.buildAutoUrls(pageConfig.getUrl());
				// The auto type expands one pattern into many seeds through
				// SpiderUtils.buildAutoUrls.
				super.addUrls(urls);
			}
		}
		
		// An empty selector leaves the base class without a line selector, so each page yields one
		// row.
		if(StringUtils.isNotEmpty(pageConfig.getLineSelector())){
			super.setLineSelector(pageConfig.getLineSelector());
		}
		
		// 线程数
		if(pageConfig.getThreadCount() != null){
			super.setThreads(pageConfig.getThreadCount());
		}
		
		// 设置数据解析器
		for (SpdPageElementConfig config : eleConfigs) {
			// Parser order follows eleConfigs, which fixes the column order of each row to match
			// the eleConfigs given to the handler.
			IHtmlDataParser dataParser = new ElementConfigParser(config);
			super.addDataParser(dataParser);
		}
		
		// 链接解析器(同级目录的所有link，如下一页)
		if (linkConfigs != null) {
			for (SpdPageLinkConfig config : linkConfigs) {
				// A regex config only registers a crawl regex, while a parser config runs on every
				// page. The type is compared exactly for these two but trimmed for the auto type.
				if(SpdConstants.LINK_CONFIG_TYPE_REGEX.equals(config.getType())){
					super.addRegex(config.getRegex());
				}else if(SpdConstants.LINK_CONFIG_TYPE_PARSER.equals(config.getType())){
					LinkParser linkParser = new LinkParser(config);
					super.addSameLinkParser(linkParser);
				}else if(null != config.getType() && config.getType().trim().equals(SpdConstants.LINK_CONFIG_TYPE_AUTO)){
					// 批量生成url的另一种，是前缀加中间变化的部分的url形式
					List<String> newUrls = SpiderUtils.buildAutoUrls(StringUtils.defaultString(config.getPrefix())+StringUtils.defaultString(config.getRegex())+StringUtils.defaultString(config.getPostfix()));
					// Prefix, regex and postfix are joined, with null parts treated as empty
					// strings. The joined pattern is expanded into extra seeds once, at
					// construction, not per page.
					super.addUrls(newUrls);
				}
			}
		}
	}

	
	@Override
	public void process(List<String> datas) {
		// A fresh handler per row, so rows never share handler state.
		SpiderDataHandler dataHandler = new SpiderDataHandler();
		dataHandler.setTableName(pageConfig.getTableName()); // 设置数据库表名和主外键
		dataHandler.setForeignKey(pageConfig.getTableForeignKey());
		dataHandler.setPrimaryKey(pageConfig.getTablePrimaryKey());
		dataHandler.setEleConfigs(eleConfigs); // 元素配置，用于数据处理
		dataHandler.setPrimaryKeyValue(primaryKeyValue); // 关联上级任务的主键和生成后的主键，如果是完全独立的任务，这些参数可以忽略
		dataHandler.setForeignKeyValue(foreignKeyValue);
		dataHandler.setHeaderMap(getHeaderMap());

		dataHandler.setDatas(datas); // 具体数据，需要入库
		dataHandler.setDataType(pageConfig.getDataType()); // 数据格式，JSON/HTML
		
		// The row is stored on a separate thread and process returns at once, so rows may be
		// stored in any order while the crawl continues.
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

	public List<SpdPageLinkConfig> getLinkConfigs() {
		return linkConfigs;
	}

	public void setLinkConfigs(List<SpdPageLinkConfig> linkConfigs) {
		this.linkConfigs = linkConfigs;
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

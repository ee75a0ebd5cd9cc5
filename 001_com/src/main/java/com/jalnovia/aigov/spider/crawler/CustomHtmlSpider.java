/*
 * Builds a crawler on top of AbsHtmlSpider from one page configuration, its element configs and
 * its link configs. The constructors set the request method, seed URLs, row selector and thread
 * count, and register one ElementConfigParser per element config. Each link config becomes a
 * regex, a LinkParser or extra seed URLs. During the crawl, visit records the current page URL for
 * the calling thread and then delegates. process packs the extracted rows, the table and key
 * settings and the header map into a SpiderDataHandler and runs it on a new thread.
 */
package com.jalnovia.aigov.spider.crawler;

import cn.edu.hfut.dmic.webcollector.model.CrawlDatums;
import cn.edu.hfut.dmic.webcollector.model.Page;

import com.jalnovia.aigov.spider.SpdConstants;
import com.jalnovia.aigov.spider.model.SpdPageConfig;
import com.jalnovia.aigov.spider.model.SpdPageElementConfig;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfig;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CustomHtmlSpider extends AbsHtmlSpider{
	private SpdPageConfig pageConfig;
	private List<SpdPageElementConfig> eleConfigs;
	private List<SpdPageLinkConfig> linkConfigs;
	/**
	 * Maps a page URL to the foreign key value stored with rows parsed from that page; while it is
	 * null, the single foreignKeyValue is used instead.
	 */
	private Map<String, String> pidMap;
	/**
	 * Key values handed to every SpiderDataHandler; they are only set through the setters, so they
	 * stay null until a caller sets them.
	 */
	private String primaryKeyValue;
	private String foreignKeyValue;
	// 当前线程正在解析的页面url
	private final ThreadLocal<String> pageUrl = new ThreadLocal<String>();
	
	/**
	 * Sets up the crawl with no pidMap, so rows get foreignKeyValue unless setPidMap is called
	 * first.
	 */
	public CustomHtmlSpider(SpdPageConfig pageConfig, List<SpdPageElementConfig> eleConfigs, List<SpdPageLinkConfig> linkConfigs, List<String> startUrls) {
		this.pageConfig = pageConfig;
		this.eleConfigs = eleConfigs;
		this.linkConfigs = linkConfigs;
		
		super.setMethod(pageConfig.getMethodType());
		// A non-empty startUrls list replaces the configured URL entirely; the page URL is only used
		// when startUrls is null or empty.
		if(null != startUrls && !startUrls.isEmpty()) {
			super.addUrls(startUrls);
		}
		else {
			// With no start URLs, an empty configured URL or a URL type that is neither static nor
			// auto adds no seed URL here.
			if(StringUtils.isNotEmpty(pageConfig.getUrl())) {
				if(SpdConstants.PAGE_CONFIG_URL_TYPE_STATIC.equals(pageConfig.getUrlType())) {
					super.addUrl(pageConfig.getUrl());
				}
				else if(SpdConstants.PAGE_CONFIG_URL_TYPE_AUTO.equals(pageConfig.getUrlType())) {
					// An auto URL is expanded by SpiderUtils.buildAutoUrls into a list of seed
					// URLs.
					List<String> urls = SpiderUtils.buildAutoUrls(pageConfig.getUrl());
					super.addUrls(urls);
				}
			}
		}
		// Line selector and thread count override the superclass settings only when present.
		if(StringUtils.isNotEmpty(pageConfig.getLineSelector())) {
			super.setLineSelector(pageConfig.getLineSelector());
		}
		if(pageConfig.getThreadCount() != null) {
			super.setThreads(pageConfig.getThreadCount());
		}
		// eleConfigs is iterated without a null check, so it must not be null; each config becomes
		// one data parser, registered in list order.
		for (SpdPageElementConfig config : eleConfigs) {
			IHtmlDataParser dataParser = new ElementConfigParser(config);
			super.addDataParser(dataParser);
		}
		
		if(linkConfigs != null) {
			for (SpdPageLinkConfig config : linkConfigs) {
				// A regex entry adds a pattern to the superclass, a parser entry adds a
				// LinkParser, and an auto entry adds its expanded URLs straight to the seeds.
				// Regex and parser types must equal the constants exactly, while the auto type is
				// compared after trimming; any other type is skipped.
				if(SpdConstants.LINK_CONFIG_TYPE_REGEX.equals(config.getType())) {
					super.addRegex(config.getRegex());
				}else if(SpdConstants.LINK_CONFIG_TYPE_PARSER.equals(config.getType())){
					LinkParser linkParser = new LinkParser(config);
					super.addSameLinkParser(linkParser);
				}else if(null != config.getType() && config.getType().trim().equals(SpdConstants.LINK_CONFIG_TYPE_AUTO)) {
					// Prefix, regex and postfix are concatenated before expansion; a null part
					// is left out.
					List<String> newUrls = SpiderUtils.buildAutoUrls(StringUtils.defaultString(config.getPrefix())
							+ StringUtils.defaultString(config.getRegex()) + StringUtils.defaultString(config.getPostfix()));
					super.addUrls(newUrls);
				}
			}
		}
	}
	
	/**
	 * Same setup as the other constructor, with pidMap given up front so each page's rows take
	 * their foreign key from the page URL.
	 */
	public CustomHtmlSpider(SpdPageConfig pageConfig, List<SpdPageElementConfig> eleConfigs, List<SpdPageLinkConfig> linkConfigs, List<String> startUrls, Map<String, String> pidMap) {
		this.pageConfig = pageConfig;
		this.eleConfigs = eleConfigs;
		this.linkConfigs = linkConfigs;
		this.pidMap = pidMap;
		
		super.setMethod(pageConfig.getMethodType());
		if(null != startUrls && !startUrls.isEmpty()) {
			super.addUrls(startUrls);
		}
		else {
			if (StringUtils.isNotEmpty(pageConfig.getUrl())) {
				if (SpdConstants.PAGE_CONFIG_URL_TYPE_STATIC.equals(pageConfig.getUrlType())) {
					super.addUrl(pageConfig.getUrl());
				} else if (SpdConstants.PAGE_CONFIG_URL_TYPE_AUTO.equals(pageConfig.getUrlType())) {
					List<String> urls = SpiderUtils.buildAutoUrls(pageConfig.getUrl());
					super.addUrls(urls);
				}
			}
		}
		if (StringUtils.isNotEmpty(pageConfig.getLineSelector())) {
			super.setLineSelector(pageConfig.getLineSelector());
		}
		if (pageConfig.getThreadCount() != null) {
			super.setThreads(pageConfig.getThreadCount());
		}
		for (SpdPageElementConfig config : eleConfigs) {
			IHtmlDataParser dataParser = new ElementConfigParser(config);
			super.addDataParser(dataParser);
		}

		if (linkConfigs != null) {
			for (SpdPageLinkConfig config : linkConfigs) {
				if (SpdConstants.LINK_CONFIG_TYPE_REGEX.equals(config.getType())) {
					super.addRegex(config.getRegex());
				} else if (SpdConstants.LINK_CONFIG_TYPE_PARSER.equals(config.getType())) {
					LinkParser linkParser = new LinkParser(config);
					super.addSameLinkParser(linkParser);
				} else if (null != config.getType() && config.getType().trim().equals(SpdConstants.LINK_CONFIG_TYPE_AUTO)) {
					List<String> newUrls = SpiderUtils.buildAutoUrls(StringUtils.defaultString(config.getPrefix())
							+ StringUtils.defaultString(config.getRegex()) + StringUtils.defaultString(config.getPostfix()));
					super.addUrls(newUrls);
				}
			}
		}
	}
	
	@Override
	public void visit(Page page, CrawlDatums next) {
		// The URL is stored before super.visit so that process, when called on this thread, can
		// look it up; the value is per thread, so pages visited in parallel keep separate URLs.
		pageUrl.set(page.getUrl());
		super.visit(page, next);
	}
	
	@Override
	public void process(List<String> datas) {
		// A new handler is built for each batch of rows, so settings changed between batches apply
		// to later batches only.
		SpiderDataHandler dataHandler = new SpiderDataHandler();
		dataHandler.setTableName(this.pageConfig.getTableName());
		dataHandler.setForeignKey(this.pageConfig.getTableForeignKey());
		dataHandler.setPrimaryKey(this.pageConfig.getTablePrimaryKey());
		dataHandler.setEleConfigs(this.eleConfigs);
		System.out.println("this.pidMap：：："+this.pidMap);
		System.out.println("pageConfig.getUrl()：：："+this.pageConfig.getUrl());
		// Without a pidMap the foreign key value is the one set; with one, it is looked up by the
		// URL of the page these rows came from, and a missing URL entry becomes an empty string.
		String foreignKeyValue = this.foreignKeyValue;
		if(null != this.pidMap) {
			foreignKeyValue = this.pidMap.get(pageUrl.get());
			System.out.println("foreignKeyValue：：："+foreignKeyValue);
			if(null == foreignKeyValue) {
				foreignKeyValue = "";
			}
		}
		// The primary key value is the same for every batch, unlike the foreign key value.
		dataHandler.setPrimaryKeyValue(primaryKeyValue);
		dataHandler.setForeignKeyValue(foreignKeyValue);
		dataHandler.setHeaderMap(this.getHeaderMap());
		dataHandler.setDatas(datas);
		dataHandler.setDataType(this.pageConfig.getDataType());
		// The handler runs on its own thread named after the page config, and process returns
		// without waiting for it, so handling the rows overlaps the rest of the crawl.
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

	public Map<String, String> getPidMap() {
		return pidMap;
	}

	public void setPidMap(Map<String, String> pidMap) {
		this.pidMap = pidMap;
	}
}

/*
 * Plain serializable bean giving one rule for finding further urls on pages of the config named by
 * pid: by regex, by selector and attribute, or by an [a-b] range, with prefix and postfix strings
 * kept alongside.
 */
package com.jalnovia.aigov.spider.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Row of SPD_PAGE_LINK_CONFIG: how further urls (next pages) are found on a crawled page.
 */
public class SpdPageLinkConfig implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String pid;					//所属页面配置ID
	/**
	 * The type code is a string; compare with "1", "2" or "3".
	 */
	private String type;				//1 正则 2 选择器 3 [a-b]范围地址
	private String selector;
	private String attr;
	private String regex;
	private String prefix;
	private String postfix;
	private Date createTime;

	/** Shallow copy, used when a config is duplicated. */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Field values are copied by reference; the copy shares the mutable createTime Date with
		// the original.
		return super.clone();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSelector() {
		return selector;
	}

	public void setSelector(String selector) {
		this.selector = selector;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getPostfix() {
		return postfix;
	}

	public void setPostfix(String postfix) {
		this.postfix = postfix;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}

/*
 * Plain serializable bean describing one value to scrape: the page config that owns it (pid), how
 * it is located (selector, position, attr), its cut bounds (dataStart, dataEnd), prefix and
 * postfix, and the column it fills. pageCfgId and pageRelation tie it to a further page config
 * whose results belong to the same or a child record.
 */
package com.jalnovia.aigov.spider.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Row of SPD_PAGE_ELEMENT_CONFIG: one value scraped from a page and the target column it goes to.
 */
public class SpdPageElementConfig implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String pid;					//所属页面配置ID
	private String name;
	/**
	 * type, uniq and pageRelation hold numeric codes as strings; compare against "1", "2" or "3".
	 */
	private String type;				//1 文本 2 属性 3 HTML
	private String selector;
	/**
	 * position, dataStart and dataEnd are Integer, so an unset value is null, not 0; check before
	 * unboxing.
	 */
	private Integer position;			//匹配元素的序号
	private String attr;				//属性名 / JSON路径
	private Integer dataStart;			//截取开始
	private Integer dataEnd;			//截取结束
	private String prefix;
	private String postfix;
	private String columnName;			//写入的字段
	private String uniq;				//1 参与去重
	/**
	 * Id of another SpdPageConfig row, letting an element lead the crawl into a sub-page.
	 */
	private String pageCfgId;			//子页面配置ID
	private String pageRelation;		//1 同一记录 2 子记录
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public Integer getDataStart() {
		return dataStart;
	}

	public void setDataStart(Integer dataStart) {
		this.dataStart = dataStart;
	}

	public Integer getDataEnd() {
		return dataEnd;
	}

	public void setDataEnd(Integer dataEnd) {
		this.dataEnd = dataEnd;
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

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getUniq() {
		return uniq;
	}

	public void setUniq(String uniq) {
		this.uniq = uniq;
	}

	public String getPageCfgId() {
		return pageCfgId;
	}

	public void setPageCfgId(String pageCfgId) {
		this.pageCfgId = pageCfgId;
	}

	public String getPageRelation() {
		return pageRelation;
	}

	public void setPageRelation(String pageRelation) {
		this.pageRelation = pageRelation;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}

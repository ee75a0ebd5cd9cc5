/*
 * Takes one scraped row (datas, matched by position to eleConfigs) and writes it to the configured
 * table. It first finds the row's key, either the preset primaryKeyValue or a lookup on the
 * columns marked unique, then updates that row or inserts a new one with a generated UUID. After
 * the write, each element whose config names a next-level page config starts a child HTML or JSON
 * spider, fed with the element's value and this row's key. Table name, key names, eleConfigs and
 * datas must be set before run(), and eleConfigs needs at least as many entries as datas, since
 * index i of one is read with index i of the other.
 */
package com.jalnovia.aigov.spider.crawler;

import com.jalnovia.aigov.spider.SpdConstants;
import com.jalnovia.aigov.spider.model.SpdPageConfig;
import com.jalnovia.aigov.spider.model.SpdPageElementConfig;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfig;
import com.jalnovia.aigov.spider.service.ISpdPageConfigService;
import com.jalnovia.aigov.spider.service.ISpdPageElementConfigService;
import com.jalnovia.aigov.spider.service.ISpdPageLinkConfigService;
import com.jalnovia.frame.utils.ApplicationContextUtil;
import com.jalnovia.frame.utils.DBUtil;
import com.jalnovia.frame.utils.IdUtils;
import com.jalnovia.frame.utils.TableInsertBuilder;
import com.jalnovia.frame.utils.TableUpdateBuilder;
import com.jalnovia.frame.utils.TimeUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpiderDataHandler implements Runnable {

	private static final Logger log = LoggerFactory.getLogger(SpiderDataHandler.class);

	private String tableName;
	private String primaryKey;
	/**
	 * When non-empty, this is used as the row key directly, skipping the unique-column lookup, so
	 * process always takes the update branch.
	 */
	private String primaryKeyValue;
	private String foreignKey;
	private String foreignKeyValue;
	/**
	 * The i-th config describes datas.get(i): target column, default value (prefix), unique flag,
	 * next-level page config, page relation and JSON array attribute.
	 */
	private List<SpdPageElementConfig> eleConfigs;
	/**
	 * Handed unchanged to every child spider this handler starts.
	 */
	private Map<String, String> headerMap = new HashMap<>();
	private List<String> datas;
	/**
	 * Selects HTML or JSON child spiders; any other value starts none.
	 */
	private String dataType;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("pkValue:" + primaryKeyValue).append("\n");
		sb.append("datas:" + Arrays.toString(datas.toArray())).append("\n");
		return sb.toString();
	}

	public void run() {
		// Uses the datas field set beforehand, so a configured handler can be handed to a thread
		// or executor.
		process(datas);
	}

	public void process(List<String> datas) {
		// 根据值提前主键字段值
		String pkValue = getPrimaryKeyValue(datas);
		if (StringUtils.isNotEmpty(pkValue)) {// 非空，修改数据
			Map<String, Object> whereDataMap = new HashMap<>();
			// The update matches on the primary key only.
			whereDataMap.put(primaryKey, pkValue);
			Map<String, Object> dataMap = new HashMap<>();
			if (StringUtils.isNotEmpty(foreignKey)) {
				dataMap.put(foreignKey, foreignKeyValue);
			}
			dataMap.put("CRAWL_TIME", new Timestamp(new Date().getTime()));
			for (int i = 0; i < datas.size(); i++) {
				String value = datas.get(i);
				SpdPageElementConfig config = eleConfigs.get(i);
				if (StringUtils.isNotEmpty(config.getColumnName())) {// 关联字段非空才需要处理
					// The prefix acts as a default for an empty scraped value: value "" with
					// prefix "N/A" stores "N/A", while a non-empty value is stored unchanged.
					if (StringUtils.isEmpty(value) && !StringUtils.isEmpty(config.getPrefix())) {
						value = config.getPrefix();
					}
					// Elements without a column name are not stored, but can still start a child
					// spider below.
					dataMap.put(config.getColumnName(), value);
				}
			}
			try {
				// outputSql only prints an inlined copy of the statement, and DBUtil runs the real
				// one. A failure is logged and swallowed, and the child spiders below still run.
				outputSql("update", tableName, dataMap, whereDataMap);
				DBUtil.update(tableName, dataMap, whereDataMap);
			} catch (Exception e) {
				log.error("修改数据失败", e);
			}
		} else {// 插入数据
			Map<String, Object> dataMap = new HashMap<>();
			dataMap.put("CRAWL_TIME", new Timestamp(new Date().getTime()));
			// Assigned back to pkValue so the child spiders below receive the key of the row just
			// inserted.
			pkValue = IdUtils.uuid();
			dataMap.put(primaryKey, pkValue);// 生成主键ID
			if (StringUtils.isNotEmpty(foreignKey)) {
				dataMap.put(foreignKey, foreignKeyValue);// 放入外键
			}
			for (int i = 0; i < datas.size(); i++) {
				String value = datas.get(i);
				SpdPageElementConfig config = eleConfigs.get(i);
				if (StringUtils.isNotEmpty(config.getColumnName())) {// 关联字段非空才需要处理
					if (StringUtils.isEmpty(value) && !StringUtils.isEmpty(config.getPrefix())) {
						value = config.getPrefix();
					}
					dataMap.put(config.getColumnName(), value);
				}
			}
			try {
				outputSql("insert", tableName, dataMap, null);
				DBUtil.insert(tableName, dataMap);
			} catch (Exception e) {
				log.error("插入数据失败", e);
			}
		}
		// Runs after either branch, so pkValue here is always the key that was just updated or
		// inserted.
		if (SpdConstants.PAGE_CONFIG_DATA_TYPE_HTML.equals(dataType)) {
			exeNewHtmlSpider(pkValue, foreignKeyValue, datas);
		} else if (SpdConstants.PAGE_CONFIG_DATA_TYPE_JSON.equals(dataType)) {
			exeNewJsonSpider(pkValue, foreignKeyValue, datas);
		}
	}

	/**
	 * 执行下一级html爬虫
	 * 
	 * @param pkValue
	 * @param fkValue
	 * @param datas
	 */
	public void exeNewHtmlSpider(String pkValue, String fkValue, List<String> datas) {
		for (int i = 0; i < datas.size(); i++) {
			String value = datas.get(i);
			SpdPageElementConfig config = eleConfigs.get(i);
			// Only elements pointing at a next-level page config start a child spider.
			if (StringUtils.isNotEmpty(config.getPageCfgId())) {// pageCfgID非空才需要处理
				try {
					SpdPageConfig pageConfig = getSpdPageConfigService().find(config.getPageCfgId());
					List<SpdPageElementConfig> elementConfigs = getSpdPageElementConfigService().selectByPid(pageConfig.getId());
					List<SpdPageLinkConfig> linkConfigs = getSpdPageLinkConfigService().selectByPid(pageConfig.getId());
					// The scraped value replaces the configured URL of the next-level page.
					pageConfig.setUrl(value);
					ConfigHtmlSpider spider = new ConfigHtmlSpider(pageConfig, elementConfigs, linkConfigs);
					spider.setHeaderMap(getHeaderMap());
					// Same-level children get this row's key as their primary key value plus this
					// handler's foreign key. Child-parent children get this row's key as their
					// foreign key. With any other relation, no HTML spider starts.
					if (SpdConstants.PAGE_RELATION_SAME_LEVEL.equals(config.getPageRelation())) {// 上级主表
						spider.setPrimaryKeyValue(pkValue);
						spider.setForeignKeyValue(fkValue);
						spider.start(Integer.MAX_VALUE);
					} else if (SpdConstants.PAGE_RELATION_CHILD_PARENT.equals(config.getPageRelation())) {// 从表
						spider.setForeignKeyValue(pkValue);
						spider.start(Integer.MAX_VALUE);
					}
				} catch (Exception e) {
					log.error("创建爬取配置失败", e);
				}
			}
		}
	}

	/**
	 * 执行下一级JSON爬虫
	 * 
	 * @param pkValue
	 * @param fkValue
	 * @param datas
	 */
	public void exeNewJsonSpider(String pkValue, String fkValue, List<String> datas) {
		for (int i = 0; i < datas.size(); i++) {
			String value = datas.get(i);
			SpdPageElementConfig config = eleConfigs.get(i);
			if (StringUtils.isNotEmpty(config.getPageCfgId())) {// pageCfgID非空才需要处理
				try {
					SpdPageConfig pageConfig = getSpdPageConfigService().find(config.getPageCfgId());
					List<SpdPageElementConfig> elementConfigs = getSpdPageElementConfigService().selectByPid(pageConfig.getId());
					ConfigJsonSpider spider = new ConfigJsonSpider(pageConfig, elementConfigs);
					spider.setHeaderMap(getHeaderMap());
					// Here the scraped value is passed as JSON text, not as a URL.
					spider.setJsonStr(value);
					if (StringUtils.isNotEmpty(config.getAttr())) {// json根对象中，是否有数组属性
						spider.setAttrRoot(config.getAttr());
					}
					if (SpdConstants.PAGE_RELATION_SAME_LEVEL.equals(config.getPageRelation())) {// 上级主表
						spider.setPrimaryKeyValue(pkValue);
						spider.setForeignKeyValue(fkValue);
					} else if (SpdConstants.PAGE_RELATION_CHILD_PARENT.equals(config.getPageRelation())) {// 从表
						spider.setForeignKeyValue(pkValue);
					}
					// Unlike the HTML case, the JSON spider starts even when the relation matches
					// neither constant, and then it starts without key values.
					spider.start(Integer.MAX_VALUE);
				} catch (Exception e) {
					log.error("创建爬取配置失败", e);
				}
			}
		}
	}

	/**
	 * 获取主键ID
	 * 
	 * @param datas
	 * @return
	 */
	public String getPrimaryKeyValue(List<String> datas) {
		if (StringUtils.isNotEmpty(primaryKeyValue)) {// 采用配置ID
			return primaryKeyValue;
		}
		// The query reads "select PK from TABLE where 1=1" plus one " and COL=?" per unique
		// column. For example, unique TITLE and DEPT give "... and TITLE=? and DEPT=?" with those
		// two scraped values bound in order.
		StringBuffer sql = new StringBuffer();
		sql.append("select ").append(primaryKey);
		sql.append(" from ").append(tableName);
		sql.append(" where 1=1 ");
		List<String> uniqColumnValues = new ArrayList<>();
		for (int i = 0; i < datas.size(); i++) {
			String value = datas.get(i);
			SpdPageElementConfig config = eleConfigs.get(i);
			if (StringUtils.isNotEmpty(config.getColumnName())) {// 关联字段非空才需要处理
				if (SpdConstants.DATA_UNIQ_YES.equals(config.getUniq())) {// 唯一
					sql.append(" and ").append(config.getColumnName()).append("=?");
					uniqColumnValues.add(value);
				}
			}
		}
		// With no unique column there is nothing to match on, so null is returned and process
		// always inserts.
		if (uniqColumnValues.size() > 0) {
			// Adding the foreign key restricts the match to rows under the same parent.
			if (StringUtils.isNotEmpty(foreignKeyValue)) {// 加入外键关联
				sql.append(" and ").append(foreignKey).append("=?");
				uniqColumnValues.add(foreignKeyValue);
			}
			try {
				// A missing row and a query error both return null, which process treats as an
				// insert.
				Object obj = DBUtil.selectOne(DBUtil.getConnection(), sql.toString(), uniqColumnValues.toArray());
				if (obj == null) {
					return null;
				} else {
					return obj.toString();
				}
			} catch (Exception e) {
				log.error("查询失败", e);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Builds the same prepared SQL and parameter order that the builders produce, then replaces
	 * each "?" in turn with a literal so the statement can be printed. Nothing is executed here.
	 */
	public void outputSql(String oper, String tableName, Map<String, Object> dataMap, Map<String, Object> whereDataMap) {
		String sql = null;
		Object[] params = null;
		System.out.println("类型：：：：" + oper);
		if ("insert".equals(oper)) {
			TableInsertBuilder insert = new TableInsertBuilder(tableName);
			for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
				insert.addColumnValue(entry.getKey(), entry.getValue());
			}
			sql = insert.buildPreparedSql();
			params = insert.getParams();
		} else if ("update".equals(oper)) {
			TableUpdateBuilder update = new TableUpdateBuilder(tableName);
			for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
				update.addUpdateColumnValue(entry.getKey(), entry.getValue());
			}
			for (Map.Entry<String, Object> entry : whereDataMap.entrySet()) {
				update.addWhereColumnValue(entry.getKey(), entry.getValue());
			}
			sql = update.buildPreparedSql();
			params = update.getParams();
		}
		// params stays null when oper is neither "insert" nor "update", and then the printed sql
		// is null.
		if (params != null) {
			for (Object param : params) {
				if (param == null) {
					// Formatting rules: null prints as null, Integer prints unquoted, and Date
					// prints as TO_DATE(...). CRAWL_TIME is a Timestamp, which is a Date, so it
					// prints as TO_DATE('yyyy-MM-dd HH:mm:ss', ...). Everything else prints
					// single-quoted.
					sql = sql.replaceFirst("\\?", "null");
				} else if (param instanceof Integer) {
					sql = sql.replaceFirst("\\?", param.toString());
				} else if (param instanceof Date) {
					Date date = (Date) param;
					sql = sql.replaceFirst("\\?", "TO_DATE('" + TimeUtil.format(date, "yyyy-MM-dd HH:mm:ss") + "', 'yyyy-mm-dd hh24:mi:ss')");
				} else {
					// quoteReplacement keeps "$" and "\" in values from being read as group
					// references by replaceFirst.
					sql = sql.replaceFirst("\\?", Matcher.quoteReplacement("'" + param.toString() + "'"));
				}
			}
		}
		System.out.println("爬虫执行SQL:" + sql);
	}

	/**
	 * 获取页面配置信息服务类
	 * 
	 * @return
	 */
	public ISpdPageConfigService getSpdPageConfigService() {
		// The bean is looked up from the application context on every call; it is not cached in
		// this object.
		return ApplicationContextUtil.getInstance().getBean(ISpdPageConfigService.class);
	}

	/**
	 * 获取配置元素配置信息服务类
	 * 
	 * @return
	 */
	public ISpdPageElementConfigService getSpdPageElementConfigService() {
		return ApplicationContextUtil.getInstance().getBean(ISpdPageElementConfigService.class);
	}

	/**
	 * 获取配置链接配置信息服务类
	 * 
	 * @return
	 */
	public ISpdPageLinkConfigService getSpdPageLinkConfigService() {
		return ApplicationContextUtil.getInstance().getBean(ISpdPageLinkConfigService.class);
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getForeignKey() {
		return foreignKey;
	}

	public void setForeignKey(String foreignKey) {
		this.foreignKey = foreignKey;
	}

	public String getForeignKeyValue() {
		return foreignKeyValue;
	}

	public void setForeignKeyValue(String foreignKeyValue) {
		this.foreignKeyValue = foreignKeyValue;
	}

	public String getPrimaryKeyValue() {
		return primaryKeyValue;
	}

	public void setPrimaryKeyValue(String primaryKeyValue) {
		this.primaryKeyValue = primaryKeyValue;
	}

	public List<SpdPageElementConfig> getEleConfigs() {
		return eleConfigs;
	}

	public void setEleConfigs(List<SpdPageElementConfig> eleConfigs) {
		this.eleConfigs = eleConfigs;
	}

	public Map<String, String> getHeaderMap() {
		return headerMap;
	}

	public void setHeaderMap(Map<String, String> headerMap) {
		this.headerMap = headerMap;
	}

	public List<String> getDatas() {
		return datas;
	}

	public void setDatas(List<String> datas) {
		this.datas = datas;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
}

/*
 * Keeps view definitions in the CoreView table through the mapper and turns a view into runnable
 * SQL and JSON page data. getSql starts from the stored view SQL and substitutes placeholders from
 * a configured parameter class, from SystemSqlParmSVImpl and from request parameters, then appends
 * filter conditions built from the view's query definitions. getDataPageByViewId takes such SQL
 * and adds ordering. It then wraps the SQL for paging, with ROWNUM on Oracle or LIMIT elsewhere,
 * counts the full result and can append a total row. selectSqlField and validateSql run the SQL
 * for at most one row, to read column names or to measure timing.
 */
package com.jalnovia.aigov.view.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.view.dao.CoreViewMapper;
import com.jalnovia.aigov.view.dao.CoreViewTabMapper;
import com.jalnovia.aigov.view.model.CoreView;
import com.jalnovia.aigov.view.model.CoreViewColumn;
import com.jalnovia.aigov.view.model.CoreViewExample;
import com.jalnovia.aigov.view.model.CoreViewQuery;
import com.jalnovia.aigov.view.model.CoreViewTab;
import com.jalnovia.aigov.view.model.CoreViewTabExample;
import com.jalnovia.aigov.view.service.ICoreViewQuerySV;
import com.jalnovia.aigov.view.service.ICoreViewSV;
import com.jalnovia.aigov.view.service.IViewSqlParam;
import com.jalnovia.frame.database.MultDBContextHolder;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CoreViewSVImpl extends BaseService implements ICoreViewSV {
	private static Log log = LogFactory.getLog(CoreViewSVImpl.class);

	/**
	 * Accepts a single column name or one prefix.column pair made of letters, digits, underscore,
	 * $ and #. For example "t.NAME" matches, while "NAME desc" and "a.b.c" do not. A sort value
	 * that fails it is dropped, so the view falls back to its stored viewSort.
	 */
	private static final Pattern SORT_FIELD = Pattern.compile("^[\\p{L}\\p{N}_$#]+(\\.[\\p{L}\\p{N}_$#]+)?$");

	@Autowired
	private CoreViewMapper coreViewMapper;
	@Autowired
	private ICoreViewQuerySV coreViewQuerySV;
	@Autowired
	private CoreViewTabMapper  coreViewTabMapper;

	/**
	 * Returns the first view whose viewId equals id, with BLOB columns loaded, or null when none
	 * is found.
	 */
	@Override
	public CoreView getCoreView(String id) throws Exception {
		CoreView coreView = null;
		CoreViewExample example = new CoreViewExample();
		CoreViewExample.Criteria criteria = example.createCriteria();
		criteria.andViewIdEqualTo(id);
		List<CoreView> viewList = coreViewMapper.selectByExampleWithBLOBs(example);
		if (null != viewList && !viewList.isEmpty()) {
			coreView = viewList.get(0);
		}
		return coreView;
	}

	/**
	 * Each non-blank piece of the comma-separated ids becomes its own criteria joined by OR, so
	 * "a,,b" looks up a and b. Pieces are matched as split and not trimmed, so "a, b" searches for
	 * " b".
	 */
	@Override
	public List<CoreView> getCoreViews(String ids) throws Exception {
		CoreViewExample example = new CoreViewExample();
		// With null ids, or with only blank pieces, no criteria is added to the example before the
		// query.
		if (null != ids) {
			String[] array = ids.split(",");
			if (null != array && array.length > 0) {
				for (String id : array) {
					if (null != id && !id.trim().equals("")) {
						CoreViewExample.Criteria criteria = example
								.createCriteria();
						criteria.andViewIdEqualTo(id);
						example.or(criteria);
					} else {
						continue;
					}

				}
			}
		}
		List<CoreView> viewList = coreViewMapper
				.selectByExampleWithBLOBs(example);
		return viewList;
	}

	/**
	 * Deletes by viewId and returns true without checking how many rows the mapper removed.
	 */
	@Override
	public boolean delEntityById(String viewId) throws Exception {
		CoreViewExample example = new CoreViewExample();
		CoreViewExample.Criteria criteria = example.createCriteria();
		criteria.andViewIdEqualTo(viewId);
		coreViewMapper.deleteByExample(example);
		return true;
	}

	/**
	 * 取得数据
	 * 
	 * @param coreView
	 *            配置信息
	 * @param columns
	 *            显示的列
	 * @param sql
	 *            SQL语句
	 * @param jndi
	 *            jndi信息
	 * @param page
	 * @param rows
	 * @param sort
	 * @param order
	 * @return JsonObject 包括total、rows：
	 *         {"total":49,"rows":[{"ID":"1","VALUE":"石英"},{"ID":"2
	 *         ","VALUE":"羊毛"}]}
	 * @throws Exception
	 */
	@Override
	public JSONObject getDataPageByViewId(CoreView coreView,
			List<CoreViewColumn> columns, String sql, String jndi, int page,
			int rows, String sort, String order) throws Exception {

		// The data source comes from getDataSource(jndi) of BaseService; the same lookup is
		// repeated below to choose the paging syntax.
		JdbcTemplate jt = new JdbcTemplate(getDataSource(jndi));
		JSONObject rtJson = new JSONObject();
		// This default result, with total 0 and an empty rows array, is returned unchanged when
		// there is no SQL.
		rtJson.put("total", 0);
		rtJson.put("rows", new JSONArray());
		if (StringUtils.isEmpty(sql)) {
			return rtJson;
		}
		if (StringUtils.isNotEmpty(sort) && !SORT_FIELD.matcher(sort.trim()).matches()) {
			sort = null;
		}
		if (StringUtils.isNotEmpty(sort)) {
			sort = sort.trim();
		}
		// order ends up as the trimmed "asc" or "desc" in its given case, or as empty. For example
		// " DESC " becomes "DESC", and "up" becomes "", which leaves the database's default
		// direction.
		if (!"asc".equalsIgnoreCase(StringUtils.trimToEmpty(order))
				&& !"desc".equalsIgnoreCase(StringUtils.trimToEmpty(order))) {
			order = "";
		} else {
			order = order.trim();
		}
		if (StringUtils.isNotEmpty(sort)) {

			// Sorting is placed into sql itself only when sql has no "GROUP". This check and the
			// cut at the last "ORDER" are case-sensitive. So "SELECT * FROM T ORDER BY A" loses
			// "ORDER BY A" before the new clause, while a lower-case "order by" stays.
			if (!StringUtils.contains(sql, "GROUP")) {
				if (StringUtils.contains(sql, "ORDER")) {
					sql = StringUtils.substringBeforeLast(sql, "ORDER");
				}
				// 检查sort是不是SQL字段，如果不是的话 就把多表中带有相同列的prefix作为真的排序字段prefix列value传进去
				if (null != columns) {
					// Qualifies a bare sort with the prefix of the first column whose field equals
					// it ignoring case and whose prefix is non-blank. For example, sort "NAME"
					// with a column NAME prefixed "a" becomes "a.NAME".
					for (CoreViewColumn column : columns) {
						if (null != column
								&& column
										.getColumnField()
										.toUpperCase()
										.trim()
										.equals(sort
												.toUpperCase())
								&& null != column.getColumnFieldPrefix()
								&& !column.getColumnFieldPrefix().trim()
										.equals("")) {
							sort = column.getColumnFieldPrefix() + "." + sort;
							break;
						}
					}
				}
				
				// sort and order were narrowed above, so this clause holds one column name plus an
				// optional direction.
				sql += " order by " + sort + " " + order;
			}
		} else {
			// Without a usable sort, the view's stored viewSort text is appended verbatim after a
			// space, so it has to carry its own ORDER BY keywords.
			if (null != coreView && coreView.getViewSort() != null
					&& !coreView.getViewSort().trim().equals("")) {
				sql += " " + coreView.getViewSort();
			}

		}
		String resultSql = null;
		// page and rows both 0 means an unpaged query; any other pair is treated as a 1-based page
		// number and a page size.
		if (page == 0 && rows == 0) {
			resultSql = sql;
		} else {
			if (isOracle(getDataSource(jndi))) {
				// Oracle window: page 3 with rows 10 keeps ROWNUM <= 30 in the inner query and RN
				// > 20 outside, which gives rows 21 to 30.
				resultSql = "SELECT viewTab.* FROM (SELECT viewTmp.*, ROWNUM RN FROM ("
						+ sql
						+ ") viewTmp"
						+ " WHERE ROWNUM <= "
						+ page
						* rows
						+ ") viewTab"
						+ " WHERE RN >"
						+ (page - 1)
						* rows;
			} else {
				resultSql = sql;
				// Grouped SQL got no ordering above, so on non-Oracle sources the ordering is
				// added here, to the paged statement only. On Oracle, grouped SQL stays without
				// the requested sort.
				if (StringUtils.isNotEmpty(sort)) {
					if (StringUtils.contains(resultSql, "GROUP")) {
						resultSql = resultSql + " order by " + sort + " "
								+ order;
					}
				}
				// Offset,count form: page 3 with rows 10 gives LIMIT 20,10.
				resultSql += " LIMIT " + (page - 1) * rows + "," + rows;
			}
		}
		System.out.println("SQL:" + sql);
		// total counts the unpaged sql through getCount, so it reports all matching rows rather
		// than the size of the page.
		rtJson.put("total", getCount(sql, jt));
		// query record
		List<Map<String, Object>> result = jt.queryForList(resultSql);

		// 判断该表格是否有合计行
		if (null != coreView
				&& coreView.getViewAlias().trim().indexOf("statistic-") > -1) {
			String itemName = coreView.getViewAlias().substring(
					coreView.getViewAlias().indexOf("statistic-") + "statistic-".length(),
					coreView.getViewAlias().length());
			// 增加复制在最后一行
			if (null != result && !result.isEmpty()) {
				// 复制第一行数据
				Map<String, Object> newRow = new LinkedHashMap<String, Object>(result.get(0));
				// 循环第一行中每一列进行处理
				if (null != newRow) {
					//将除itemName外全部置空
					for (Map.Entry<String, Object> entry : newRow.entrySet()) {
					    System.out.println("key= " + entry.getKey() + " and value= "
					        + entry.getValue());
					    newRow.put(entry.getKey(), "");
					}
				}
				// 循环结束，合计项（该列在全部查询结果上的和）增加到最后一条记录上
				newRow.put(itemName, "合计：" + jt.queryForObject("SELECT SUM(" + itemName + ") FROM ( " + sql + " ) t", BigDecimal.class));
				// 一条新的合计记录增加发result中
				result.add(newRow);
			}
		}

		rtJson.put("rows", result);

		return rtJson;

	}

	// 请求值放进SQL字符串常量：单引号加倍，非Oracle库的反斜杠也加倍
	private static String literal(String value, boolean oracle) {
		// For example, O'Neil becomes O''Neil on both kinds of source, and C:\dir becomes C:\\dir
		// only off Oracle. The caller writes the surrounding quotes.
		String text = StringUtils.replace(value, "'", "''");
		return oracle ? text : StringUtils.replace(text, "\\", "\\\\");
	}

	/**
	 * Normalises a request value to a plain decimal string or to null. For example " 12 " gives
	 * "12", "1e3" gives "1000", and blank or "12abc" gives null. Callers treat null as "skip this
	 * condition" or, for an unquoted placeholder, as "leave it empty".
	 */
	private static String toNumber(String value) {
		if (StringUtils.isBlank(value)) {
			return null;
		}
		try {
			return new BigDecimal(value.trim()).toPlainString();
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public long getCount(String sql, JdbcTemplate jt) {
		// Wraps any query as a derived table aliased t and counts its rows.
		String countSql = " SELECT COUNT(0) FROM ( " + sql + " ) t";
		return jt.queryForObject(countSql, Long.class);
	}

	/**
	 * SQL中,带有占位符(如${}、#{})的数据替换工作,帮助函数
	 * 
	 * @param viewSql
	 * @param paramsMap
	 * @param tab
	 *            占位符前缀
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public String sqlFromMapByParam(String viewSql,
			Map<String, String> paramsMap, String tab) throws Exception {
		// 将viewSql中的占位符替换为参数值
		Object key, value;
		// A null map leaves viewSql unchanged.
		if (paramsMap != null) {
			Set entrySet = paramsMap.entrySet();
			Iterator it = entrySet.iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				key = entry.getKey();
				value = entry.getValue();
				// Null values and the string "null" both become an empty replacement.
				if (value == null || "null".equals(value)) {
					value = "";
				}
				// Builds the pattern from tab, the key and escaped braces. With tab "$" and key
				// ID, the pattern \$\{ID\} replaces every ${ID}. The key is read as regex text and
				// the value as replacement text, where $ and \ have special meaning.
				viewSql = viewSql.replaceAll("\\" + tab + "\\{" + key + "\\}",
						value.toString());
			}
		}
		return viewSql;
	}
	
	@Override
	public boolean saveEntity(CoreView coreView) throws Exception {
		// Inserts the view as given and returns true whatever the mapper reports.
		coreViewMapper.insert(coreView);
		return true;
	}

	@Override
	public CoreView getEntityById(String viewId) throws Exception {
		CoreView coreView = null;
		CoreViewExample example = new CoreViewExample();
		CoreViewExample.Criteria criteria = example.createCriteria();
		criteria.andViewIdEqualTo(viewId);
		List<CoreView> coreViews = coreViewMapper.selectByExampleWithBLOBs(example);
		if(coreViews != null && !coreViews.isEmpty()){
			coreView = coreViews.get(0);
		}
		return coreView;
	}

	/**
	 * Writes the given view's values, BLOB columns included, over every row whose viewId equals
	 * its id.
	 */
	@Override
	public boolean updateEntity(CoreView coreView) throws Exception {
		CoreViewExample example = new CoreViewExample();
		CoreViewExample.Criteria criteria = example.createCriteria();
		criteria.andViewIdEqualTo(coreView.getViewId());
		coreViewMapper.updateByExampleWithBLOBs(coreView, example);
		return true;
	}
	
	/**
	 * 验证视图SQL，有数据时返回执行耗时，否则返回0
	 */
	@Override
	public long validateSql(String jndi, String sql, String viewGroup) throws Exception {
		// Timing starts here, so it also covers the data source lookup and the SQL rewriting
		// below.
		long time = System.currentTimeMillis();
		// Records jndi in MultDBContextHolder before the query runs.
		MultDBContextHolder.setDbType(jndi);
		JdbcTemplate jt = new JdbcTemplate(getDataSource(jndi));
		// Removes every ${...} placeholder and deletes every upper-case " IN " with its spaces, so
		// the probe runs without request values; for example "A = '${X}'" becomes "A = ''".
		sql = sql.replaceAll("\\$\\{([^\\}]+)\\}", "");
		sql = sql.replaceAll(" IN ", "");
		if (StringUtils.isNotEmpty(viewGroup)) {
			sql += " " + viewGroup;
		}
		// Limits the probe to one row, with a ROWNUM wrapper on Oracle and limit 0,1 elsewhere.
		if (isOracle(getDataSource(jndi))) {
			sql = "SELECT * FROM (" + sql + ") WHERE ROWNUM=1";
		} else {
			sql += " limit 0,1";
		}
		List<Map<String, Object>> res = jt.queryForList(sql);
		// Returns the elapsed milliseconds only when a row came back; an empty result returns 0.
		if(res.size() > 0){
			time = System.currentTimeMillis() - time;
		} else {
			time = 0;
		}
		return time;
	}
	
	
	/**
	 * Produces the final SQL in a fixed order: parameter-class substitution, #{} system
	 * substitution, ${} request substitution, clearing of unfilled ${} placeholders, then appended
	 * query conditions. Each stage works on the output of the one before it.
	 */
	@Override	
	public String getSql(CoreView coreView, HttpServletRequest request) {
		String sql = coreView.getViewSql();
		String paramClass = coreView.getViewParamsClass(); 
		Map<String, String> paramsMap = null; 
		// The parameter class is loaded by name and needs a public no-argument constructor; its
		// setParams map fills placeholders marked with PARAM_TAB. Any failure is logged, and the
		// SQL continues without that substitution.
		if(StringUtils.isNotBlank(paramClass)){
			IViewSqlParam param = null;
			try {
				param = (IViewSqlParam) Class.forName(paramClass).newInstance();
				paramsMap = param.setParams(request);
				sql = sqlFromMapByParam(sql, paramsMap, IViewSqlParam.tab.PARAM_TAB);
			} catch (InstantiationException e) {
				log.error("不能实例化类:"+coreView.getViewDataClass());
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				log.error("非法存取类:"+coreView.getViewDataClass());
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				log.error("找不到具体的类:"+coreView.getViewDataClass());
				e.printStackTrace();
			} catch (Exception e) {
				log.error(e);
				e.printStackTrace();
			}
		}
		// System parameters from SystemSqlParmSVImpl are substituted with SYS_TAB, and only when
		// the SQL still contains "#{".
		if(sql.indexOf("#{") > -1){
			paramsMap = new SystemSqlParmSVImpl().setParams(request);
			try {
				sql = sqlFromMapByParam(sql, paramsMap, IViewSqlParam.tab.SYS_TAB);
			} catch (Exception e) {
				log.error(e);
				e.printStackTrace();
			}
		}
		Pattern p = Pattern.compile("\\$\\{([^\\}]+)\\}");
		boolean oracle = isOracle(getDataSource(coreView.getViewJndi()));

        Matcher m = p.matcher(sql);
        StringBuffer filled = new StringBuffer();
        while (m.find()) {
            // Each remaining ${name} is looked up as a request parameter under its upper-cased
            // name. A placeholder written in lower or mixed case is copied back unchanged, and the
            // clean-up below then removes it.
            String queryField = m.group(1).toUpperCase();
            String paramValue = StringUtils.trimToEmpty(
            		request.getParameter(queryField));
            // 引号内的占位符填入转义后的字符串，引号外的只填数字
            boolean quoted = StringUtils.countMatches(sql.substring(0, m.start()), "'") % 2 == 1;
            // quoteReplacement stops appendReplacement from reading $ and \ in the filled value as
            // group references.
            m.appendReplacement(filled, Matcher.quoteReplacement(!queryField.equals(m.group(1)) ? m.group()
            		: quoted ? literal(paramValue, oracle) : StringUtils.defaultString(toNumber(paramValue))));
        }
        m.appendTail(filled);
        sql = filled.toString();
        //强制替换没有参数的占位符，置空
        sql = sql.replaceAll("\\$\\{([^\\}]+)\\}", "");
        
        //处理带查询组件 
        String conditions="";
        List<CoreViewQuery> queryList = null;
        try{
            // The view's query definitions decide which request parameters become extra
            // conditions. Each condition is appended as " and ...", so the SQL has to end where "
            // and" is valid, such as inside a WHERE clause.
            queryList = coreViewQuerySV.findListByViewId(
            		coreView.getViewId());
            
            if (null != queryList && !queryList.isEmpty()) {
                //循环所有查询条件
                for(CoreViewQuery query : queryList){
                    if(null != query){
                        //处理单个查询条件
                        if(null != query.getQueryDisplayType()
                        		&& (
                        			query.getQueryDisplayType().trim()
                        			.equals("1") || 
                        			query.getQueryDisplayType().trim()
                        			.equals("2") ||
                        			query.getQueryDisplayType().trim()
                        			.equals("3") ||
                        			query.getQueryDisplayType().trim()
                        			.equals("4") ||
                        			query.getQueryDisplayType().trim()
                        			.equals("5") ||
                        			query.getQueryDisplayType().trim()
                        			.equals("9")
                        		)
                          ){
                            //模糊
                            String value = request.getParameter(
                            		query.getQueryField());
                            if(null != value 
                            		&& !value.trim().equals("")){
                                conditions = conditions + " and " + query
                                		.getQueryField() + " like'%" + 
                                		literal(value, oracle) + "%' ";
                            }
                        }else if(null != query.getQueryDisplayType() 
                        		&& (query.getQueryDisplayType().trim()
                        				.equals("6") || query
                        				.getQueryDisplayType().
                        				trim().equals("7")
                        	)
                        ){
                            //日期区间
                            
                            //开始日期
                            String beginValue = request.getParameter(query
                            		.getQueryField());
                            //结束日期
                            String endValue = request.getParameter(
                            		query.getQueryField() + "_end");
                            
                            // Date range read from FIELD and FIELD_end and compared as quoted
                            // strings. A begin alone gives >=, an end alone gives <=, and both
                            // give both bounds; blank values count as absent.
                            if(null != beginValue 
                            	&& !beginValue.trim().equals("") && 
                            	(endValue == null || endValue.trim().equals(""))){
                                conditions = conditions + " and " + query
                                		.getQueryField() + " >='" + 
                                		literal(beginValue, oracle) + "' ";
                            }
                            if((beginValue == null || beginValue.trim().equals(""))
                        		&& null != endValue && !endValue.trim().equals("")){
                                conditions = conditions + " and " + query
                                		.getQueryField() + " <='" +
                                		literal(endValue, oracle) + "' ";
                            }
                            if (null != beginValue && 
                            		!beginValue.trim().equals("") 
                            		&& null != endValue
                            		&& !endValue.trim().equals("")){
                                conditions = conditions + " and " + query
                                		.getQueryField()
                                		+ " >='" + literal(beginValue, oracle) + 
                                		"' and " + query.getQueryField()
                                		+ " <='" + literal(endValue, oracle) + "' ";
                            }
                        }else if(null != query.getQueryDisplayType() 
                        		&& query.getQueryDisplayType().trim().equals("8")){
                            //数字区间
                            //开始数字
                            String beginValue = request.getParameter(
                            		query.getQueryField());
                            //结束数字
                            String endValue = request.getParameter(
                            		query.getQueryField() + "_end");
                            
                            // Type 8 numeric range: each bound is added unquoted, and only when
                            // toNumber accepts it. For example, begin 5 with end abc gives only "
                            // and FIELD >= 5".
                            if(null != toNumber(beginValue)){
                                conditions = conditions + " and " + query
                                		.getQueryField() + " >= " + 
                                		toNumber(beginValue);
                            }
                            if (null != toNumber(endValue)) {
                                conditions = conditions + " and " + query
                                		.getQueryField() + " <= " + 
                                		toNumber(endValue);
                            }
                        }else if(null != query.getQueryDisplayType() 
                        		&& query.getQueryDisplayType()
                        		.trim().equals("10")){
                            //积分
                            //积分分类
                            String jfType = request.getParameter("jfType");
                            //开始积分
                            String beginValue = request.getParameter("jfBegin");
                            //结束积分
                            String endValue = request.getParameter("jfEnd");
                            // Type 10 ignores the query field. A jfType of 2 or 3 switches the
                            // column from INTEGRAL_NUM to ABLE_INTEGRAL, and jfBegin and jfEnd
                            // give the numeric bounds.
                            String qryField = "INTEGRAL_NUM";
                            if("2".equals(jfType)){
                            	qryField = "ABLE_INTEGRAL";
                            }
                            if("3".equals(jfType)){
                            	qryField = "ABLE_INTEGRAL";
                            }
                            if(null != toNumber(beginValue)){
                                conditions = conditions + " and " + qryField + " >= " + 
                                		toNumber(beginValue);
                            }
                            if (null != toNumber(endValue)) {
                                conditions = conditions + " and " + 
                                		qryField + " <= " + toNumber(endValue);
                            }
                        }else if(null != query.getQueryDisplayType() 
                        		&& query.getQueryDisplayType()
                        		.trim().equals("11")){
                            //金额
                            //金额分类
                            String jeType = request.getParameter("jeType");
                            //开始金额
                            String beginValue = request.getParameter("jeBegin");
                            //结束金额
                            String endValue = request.getParameter("jeEnd");
                            // Type 11 works the same way: jeType 2 picks ABLE_MONEYY, 3 picks
                            // UNABLE_MONEYY and anything else picks MONEY, with jeBegin and jeEnd
                            // as bounds.
                            String qryField = "MONEY";
                            if("2".equals(jeType)){
                            	qryField = "ABLE_MONEYY";
                            }
                            if("3".equals(jeType)){
                            	qryField = "UNABLE_MONEYY";
                            }
                            if(null != toNumber(beginValue)){
                                conditions = conditions + " and " + qryField + " >= " + 
                                		toNumber(beginValue);
                            }
                            if (null != toNumber(endValue)) {
                                conditions = conditions + " and " + 
                                		qryField + " <= " +	toNumber(endValue);
                            }
                        }
                    }
                }
            }
            
        }catch(Exception e){
            // A failure while building the conditions is only printed; the conditions gathered
            // before it are still appended below.
            e.printStackTrace();
        }
        sql = sql + conditions;
		return sql;
	}
	
	
	/**
	 * Returns {"field":[{"name":...}],"sField":[{"field":...}]}. field holds the column names of
	 * the fully built SQL, read from a one-row probe. sField holds the upper-cased ${} placeholder
	 * names of the raw stored SQL, listed once per occurrence.
	 */
	@Override
	public JSONObject selectSqlField(CoreView view, 
			HttpServletRequest request) {
        JSONObject ret = new JSONObject();
        JSONArray jsonField = new JSONArray();
        JdbcTemplate jt = new JdbcTemplate(
        		getDataSource(view.getViewJndi()));
        String sql = getSql(view, request);
        // viewGroup goes after getSql's conditions, in the same order validateSql uses.
        if (StringUtils.isNotEmpty(view.getViewGroup())) {
            sql += " " + view.getViewGroup();
        }
        if (isOracle(getDataSource(view.getViewJndi()))) {
            sql = "SELECT * FROM (" + sql + ") WHERE ROWNUM=1";
        } else {
        	sql += " limit 0,1";
        }
        SqlRowSet sqlRowSet = jt.queryForRowSet(sql);

        SqlRowSetMetaData sqlRsmd = sqlRowSet.getMetaData();

        JSONObject obj;
        // Metadata columns are 1-based, hence j + 1.
        for (int j = 0; j < sqlRsmd.getColumnCount(); j++) {
            obj = new JSONObject();
            obj.put("name", sqlRsmd.getColumnName(j + 1));
            jsonField.add(obj);
        }
        ret.put("field", jsonField);
        JSONArray jsonSField = new JSONArray();

        Pattern p = Pattern.compile("\\$\\{([^\\}]+)\\}");

        Matcher m = p.matcher(view.getViewSql());
        while (m.find()) {
            obj = new JSONObject();
            obj.put("field", m.group(1).toUpperCase());
            jsonSField.add(obj);
        }
        ret.put("sField", jsonSField);
        
        return ret;
    }
	
	
	/**
	 * Deletes every view whose viewId is in the list, in one statement, and returns true.
	 */
	@Override
	public boolean delEntityByViewList(List<String> viewList) throws Exception {
		CoreViewExample example = new CoreViewExample();
		CoreViewExample.Criteria criteria = example.createCriteria();
		criteria.andViewIdIn(viewList);
		coreViewMapper.deleteByExample(example);
		return true;
	}
	/**
	 * Returns the tabs of one list, ordered by the sort_id column.
	 */
	@Override
	public List<CoreViewTab> getCoreViewTab(String listId) {
		CoreViewTabExample example =new CoreViewTabExample();
		CoreViewTabExample.Criteria criteria =example.createCriteria();
		criteria.andListIdEqualTo(listId);
		example.setOrderByClause("sort_id");
		List<CoreViewTab> coreViewTabList = coreViewTabMapper.selectByExample(example);
		return coreViewTabList;
	}
}

/*
 * Static facade that passes each query straight to a matching ExtDb method, grouped by result
 * count: one row by id, the first row by SQL condition, all rows, and pages. Each group comes in
 * several result forms: a ResultMapper, a bean class with an exclude set, a JSONObject, or a
 * JSONObject with a dictMap. Many methods also have a variant that takes a config name first. The
 * paging methods come in two overload shapes: the caller either splits the query into select and
 * sqlExceptSelect, or passes one whole SQL string that getFromSQL wraps as a subquery under
 * SELECT. Parameters pass unchanged, in order, to their ? placeholders.
 */
package com.jalnovia.aigov.system.utils.activerecord;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.frame.model.PagedList;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @Description: 查询数据工具类
 */
public class QueryDAO {
	/**
	 * Select part used by the whole-SQL paging overloads. Together with getFromSQL, "select id
	 * from t1 where a = ?" becomes select "select *" plus "from (select id from t1 where a = ?)
	 * t", so each page holds the inner query's columns.
	 */
	private static String SELECT = "select *";

	// 根据 id 联合主键取得单条记录
	public static <T> T queryResultMapperById(final String tableName, final String primaryKey,
			ExtDb.ResultMapper<T> rsMapper, final Object... idValue) {
		// idValue is varargs, so a key made of several columns passes one value per column, in the
		// order primaryKey lists them.
		return ExtDb.findById2(tableName, primaryKey, rsMapper, idValue);
	}

	public static <T> T queryBeanById(final String tableName, final String primaryKey, Class<T> beanClass,
			Set<String> excludeSet, final Object... idValue) {
		// excludeSet goes to ExtDb together with the bean class. The config overload below differs
		// from this one only in the leading configName.
		return ExtDb.findById2(tableName, primaryKey, beanClass, excludeSet, idValue);
	}

	public static <T> T queryBeanByConfigAndId(String configName, final String tableName, final String primaryKey,
			Class<T> beanClass, Set<String> excludeSet, final Object... idValue) {
		return ExtDb.findById2(configName, tableName, primaryKey, beanClass, excludeSet, idValue);
	}

	public static JSONObject queryJSONObjectById(final String tableName, final String primaryKey,
			final Object... idValue) {
		// Returns a JSONObject instead of a bean, so no exclude set applies.
		return ExtDb.findById2(tableName, primaryKey, idValue);
	}

	// 根据sql条件取得单条记录
	public static <T> T queryResultMapperByCond(String sql, ExtDb.ResultMapper<T> rsMapper, Object... paras) {
		// Only the first row is returned. paras fill the ? placeholders of sql in order.
		return ExtDb.findFirst2(sql, rsMapper, paras);
	}

	public static <T> T queryResultMapperByConfigAndCond(String configName, String sql, ExtDb.ResultMapper<T> rsMapper,
			Object... paras) {
		return ExtDb.findFirst2(configName, sql, rsMapper, paras);
	}
	public static <T> T queryBeanByCond(String sql, Class<T> beanClass, Set<String> excludeSet, Object... paras) {
		return ExtDb.findFirst2(sql, beanClass, excludeSet, paras);
	}

	public static <T> T queryBeanByConfigAndCond(String configName, String sql, Class<T> beanClass,
			Set<String> excludeSet, Object... paras) {
		return ExtDb.findFirst2(configName, sql, beanClass, excludeSet, paras);
	}

	public static JSONObject queryJSONObjectByCond(final String sql, final Object... paras) {
		return ExtDb.findFirst2(sql, paras);
	}

	public static JSONObject queryJSONObjectByConfigAndCond(final String configName, final String sql,
			Object... paras) {
		// Calls findFirst3, not findFirst2, because findFirst2(String sql, Object... paras) used
		// above would also accept these three arguments, taking configName as the SQL and sql as a
		// parameter.
		return ExtDb.findFirst3(configName, sql, paras);
	}

	public static JSONObject queryDictJSONObjectByCond(final String sql, final Map<String, Map<String, ?>> dictMap,
			Object... paras) {
		// dictMap is passed to ExtDb unchanged, together with the SQL and parameters.
		return ExtDb.findFirst2(sql, dictMap, paras);
	}

	public static JSONObject queryDictJSONObjectByConfigAndCond(final String configName, final String sql,
			final Map<String, Map<String, ?>> dictMap, Object... paras) {
		return ExtDb.findFirst2(configName, sql, dictMap, paras);
	}

	// 根据sql条件取得多条记录
	public static <T> List<T> queryResultMapperListByCond(String sql, ExtDb.ResultMapper<T> rsMapper, Object... paras) {
		// Returns every matching row as a list, with no paging.
		return ExtDb.find2(sql, rsMapper, paras);
	}

	public static <T> List<T> queryResultMapperListByConfigAndCond(String configName, String sql,
			ExtDb.ResultMapper<T> rsMapper, Object... paras) {
		return ExtDb.find2(configName, sql, rsMapper, paras);
	}
	public static <T> List<T> queryBeanListByCond(String sql, Class<T> beanClass, Set<String> excludeSet,
			Object... paras) {
		return ExtDb.find2(sql, beanClass, excludeSet, paras);
	}

	public static List<JSONObject> queryJSONObjectListByCond(final String sql, final Object... paras) {
		return ExtDb.find2(sql, paras);
	}

	public static List<JSONObject> queryJSONObjectListByConfigAndCond(final String configName, final String sql,
			Object... paras) {
		// Calls find3 for the same reason as findFirst3 above: find2(String sql, Object... paras)
		// would also accept configName, sql and paras, and would treat configName as the SQL.
		return ExtDb.find3(configName, sql, paras);
	}

	public static List<JSONObject> queryDictJSONObjectListByCond(final String sql,
			final Map<String, Map<String, ?>> dictMap, Object... paras) {
		return ExtDb.find2(sql, dictMap, paras);
	}

	public static List<JSONObject> queryDictJSONObjectListByConfigAndCond(final String configName, final String sql,
			final Map<String, Map<String, ?>> dictMap, Object... paras) {
		return ExtDb.find2(configName, sql, dictMap, paras);
	}

	// 根据sql条件分页取得记录
	public static <T> PagedList<T> queryResultMapperPagedListByCond(int pageNumber, int pageSize, String select,
			String sqlExceptSelect, ExtDb.ResultMapper<T> rsMapper, Object... paras) {
		// Takes the query already split: select is the select list and sqlExceptSelect is the
		// rest, starting at from. pageNumber and pageSize pass through unchanged, so their base
		// and range are whatever ExtDb.paginate2 expects.
		return ExtDb.paginate2(pageNumber, pageSize, select, sqlExceptSelect, rsMapper, paras);
	}

	public static <T> PagedList<T> queryResultMapperPagedListByCond(String sql, int pageNumber, int pageSize,
			ExtDb.ResultMapper<T> rsMapper, Object... paras) {
		// Gives the same kind of page as the split form, but sql may be a complete query with its
		// own select list or joins, because getFromSQL wraps it whole. The overloads differ only
		// in parameter order: here sql comes before pageNumber and pageSize.
		return ExtDb.paginate2(pageNumber, pageSize, SELECT, getFromSQL(sql), rsMapper, paras);
	}

	public static <T> PagedList<T> queryResultMapperPagedListByConfigAndCond(String configName, int pageNumber,
			int pageSize, String select, String sqlExceptSelect, ExtDb.ResultMapper<T> rsMapper, Object... paras) {
		return ExtDb.paginate2(configName, pageNumber, pageSize, select, sqlExceptSelect, rsMapper, paras);
	}

	public static <T> PagedList<T> queryResultMapperPagedListByConfigAndCond(String configName, String sql,
			int pageNumber, int pageSize, ExtDb.ResultMapper<T> rsMapper, Object... paras) {
		return ExtDb.paginate2(configName, pageNumber, pageSize, SELECT, getFromSQL(sql), rsMapper, paras);
	}

	public static <T> PagedList<T> queryBeanPagedListByCond(int pageNumber, int pageSize, String select,
			String sqlExceptSelect, Class<T> beanClass, Set<String> excludeSet, Object... paras) {
		return ExtDb.paginate2(pageNumber, pageSize, select, sqlExceptSelect, beanClass, excludeSet, paras);
	}

	public static <T> PagedList<T> queryBeanPagedListByCond(String sql, int pageNumber, int pageSize,
			Class<T> beanClass, Set<String> excludeSet, Object... paras) {
		return ExtDb.paginate2(pageNumber, pageSize, SELECT, getFromSQL(sql), beanClass, excludeSet, paras);
	}

	public static <T> PagedList<T> queryBeanPagedListByConfigAndCond(String configName, int pageNumber, int pageSize,
			String select, String sqlExceptSelect, Class<T> beanClass, Set<String> excludeSet, Object... paras) {
		return ExtDb.paginate2(configName, pageNumber, pageSize, select, sqlExceptSelect, beanClass, excludeSet,
				paras);
	}

	public static <T> PagedList<T> queryBeanPagedListByConfigAndCond(String configName, String sql, int pageNumber,
			int pageSize, Class<T> beanClass, Set<String> excludeSet, Object... paras) {
		// Combines a config name with the whole-SQL wrapping. The arguments keep the order
		// configName, sql, pageNumber, pageSize.
		return ExtDb.paginate2(configName, pageNumber, pageSize, SELECT, getFromSQL(sql), beanClass, excludeSet, paras);
	}

	public static PagedList<JSONObject> queryJSONObjectPagedListByCond(int pageNumber, int pageSize, String select,
			String sqlExceptSelect, Object... paras) {
		return ExtDb.paginate2(pageNumber, pageSize, select, sqlExceptSelect, paras);
	}

	public static PagedList<JSONObject> queryJSONObjectPagedListByCond(String sql, int pageNumber, int pageSize,
			Object... paras) {
		return ExtDb.paginate2(pageNumber, pageSize, SELECT, getFromSQL(sql), paras);
	}

	public static PagedList<JSONObject> queryDictJSONObjectPagedListByCond(int pageNumber, int pageSize, String select,
			String sqlExceptSelect, final Map<String, Map<String, ?>> dictMap, Object... paras) {
		return ExtDb.paginate2(pageNumber, pageSize, select, sqlExceptSelect, dictMap, paras);
	}

	public static PagedList<JSONObject> queryDictJSONObjectPagedListByCond(String sql, int pageNumber, int pageSize,
			final Map<String, Map<String, ?>> dictMap, Object... paras) {
		return ExtDb.paginate2(pageNumber, pageSize, SELECT, getFromSQL(sql), dictMap, paras);
	}

	public static PagedList<JSONObject> queryJSONObjectPagedListByConfigAndCond(String configName, int pageNumber,
			int pageSize, String select, String sqlExceptSelect, Object... paras) {
		return ExtDb.paginate2(configName, pageNumber, pageSize, select, sqlExceptSelect, paras);
	}

	public static PagedList<JSONObject> queryJSONObjectPagedListByConfigAndCond(String configName, String sql,
			int pageNumber, int pageSize, Object... paras) {
		return ExtDb.paginate2(configName, pageNumber, pageSize, SELECT, getFromSQL(sql), paras);
	}

	public static PagedList<JSONObject> queryDictJSONObjectPagedListByConfigAndCond(String configName, int pageNumber,
			int pageSize, String select, String sqlExceptSelect, final Map<String, Map<String, ?>> dictMap,
			Object... paras) {
		return ExtDb.paginate2(configName, pageNumber, pageSize, select, sqlExceptSelect, dictMap, paras);
	}

	public static PagedList<JSONObject> queryDictJSONObjectPagedListByConfigAndCond(String configName, String sql,
			int pageNumber, int pageSize, final Map<String, Map<String, ?>> dictMap, Object... paras) {
		return ExtDb.paginate2(configName, pageNumber, pageSize, SELECT, getFromSQL(sql), dictMap, paras);
	}

	// 将sql包装为子查询: from (sql) t
	private static String getFromSQL(String sql) {
		// The derived table gets the alias t because many databases, MySQL among them, reject a
		// subquery in from without an alias. The inner text is copied as is, so its ? placeholders
		// keep the order that paras expect.
		return new StringBuffer("from (").append(sql).append(") t").toString();
	}
}

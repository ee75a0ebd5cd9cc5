/*
 * Stores and looks up dictionary rows through SysDictMapper, and turns them into key/value maps
 * for callers. Most queries are SysDictExample criteria on dictId, sorted by ORDER_NO where order
 * matters. Dictionaries can be loaded three ways: from stored rows (getDictByCommon), from JSON
 * held in dictValue (getDictByJson), or by running the row's customSql (getDictBySql and
 * getDictBySqlParams). add runs isRepeat before inserting. The class-level @Transactional puts
 * each public call in one transaction.
 */
package com.jalnovia.aigov.system.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.dao.SysDictMapper;
import com.jalnovia.aigov.system.model.SysDict;
import com.jalnovia.aigov.system.model.SysDictExample;
import com.jalnovia.aigov.system.model.SysDictExample.Criteria;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysDictService;
import com.jalnovia.frame.exception.AIException;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.utils.DBUtil;
import com.jalnovia.frame.utils.IdUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class SysDictService extends BaseService implements ISysDictService {

	@Autowired
	private SysDictMapper sysDictMapper;

	/**
	 * A match on dictId alone counts as a repeat. The key is also compared only when dictType is
	 * "1". For example, with dictType "1", dictId "X" and key "k", a row ("X","j") is not a
	 * repeat; with any other dictType it is. An empty dictType throws AIException before any query
	 * runs.
	 */
	@Override
	public boolean isRepeat(SysDict bean) throws Exception {
		if (StringUtils.isEmpty(bean.getDictType())) {
			throw new AIException("字典类型为空！");
		}
		SysDictExample example = new SysDictExample();
		Criteria criteria = example.createCriteria();
		criteria.andDictIdEqualTo(bean.getDictId());
		if ("1".equals(bean.getDictType())) {
			criteria.andDictKeyEqualTo(bean.getDictKey());
		}
		List<SysDict> list = this.select(example);
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

	// 新增SYS_DICT
	@Override
	public void add(SysDict bean) throws Exception {
		if (StringUtils.isEmpty(bean.getDictId())) {
			throw new AIException("字典编号不能为空！");
		}
		// 判断是否已存在
		if (this.isRepeat(bean)) {
			throw new AIException("字典已存在！");
		}
		// A fresh uuid replaces any id the caller set, so add always inserts a new row and never
		// overwrites one.
		bean.setId(IdUtils.uuid());
		this.sysDictMapper.insert(bean);
	}

	@Override
	public void update(SysDict bean) throws Exception {
		this.sysDictMapper.updateByPrimaryKey(bean);
	}

	@Override
	public void delete(String id) throws Exception {
		this.sysDictMapper.deleteByPrimaryKey(id);
	}

	@Override
	public void delete(String[] ids) throws Exception {
		// A null array is ignored. Each id is deleted by its own primary-key call, and all of them
		// run inside this call's transaction.
		if (ids != null) {
			for (String id : ids) {
				delete(id);
			}
		}
	}

	@Override
	public SysDict find(String id) throws Exception {
		return this.sysDictMapper.selectByPrimaryKey(id);
	}

	@Override
	public int count(SysDictExample example) throws Exception {
		return this.sysDictMapper.countByExample(example);
	}

	@Override
	public List<SysDict> select(SysDictExample example) throws Exception {
		return this.sysDictMapper.selectByExample(example);
	}

	@Override
	public List<SysDict> select(SysDictExample example, Page page) throws Exception {
		// The count runs first so the page gets its total row count. When nothing matches, the
		// result is null, not an empty list.
		int count = count(example);
		if (count > 0) {
			page.setRowCount(count);
			return this.sysDictMapper.selectByExampleWithRowbounds(example, page);
		}
		return null;
	}

	@Override
	public List<SysDict> selectAll() throws Exception {
		return this.sysDictMapper.selectByExample(new SysDictExample());
	}

	@Override
	public List<SysDict> select(String[] appCodes) throws Exception {
		SysDictExample example = new SysDictExample();
		Criteria criteria = example.createCriteria();
		// appCodes must not be null, because Arrays.asList needs an array to wrap.
		criteria.andAppCodeIn(Arrays.asList(appCodes));
		List<SysDict> list = this.select(example);
		return list;
	}

	@Override
	public List<Object[]> selectDatas(String sql, Object... params) throws Exception {
		return DBUtil.selectListWithObject(this.getConnection(), sql, params);
	}

	// ===========load start
	@Override
	public Map<String, String> getDictByCommon(SysDict record) throws Exception {
		SysDictExample example = new SysDictExample();
		Criteria criteria = example.createCriteria();
		// Rows for dictId are read in ORDER_NO order and put into a LinkedHashMap, so iteration
		// keeps that order. If two rows share a key, the later row's value wins but the key keeps
		// its first position. No rows gives an empty map.
		criteria.andDictIdEqualTo(record.getDictId());
		example.setOrderByClause("ORDER_NO");
		List<SysDict> list = this.select(example);
		Map<String, String> resultMap = new LinkedHashMap<String, String>();
		if (list != null) {
			for (SysDict dict : list) {
				resultMap.put(dict.getDictKey(), dict.getDictValue());
			}
		}
		return resultMap;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Map<String, String> getDictByJson(SysDict record) throws Exception {
		// fastjson parses dictValue into a JSONObject. The unchecked cast does not convert
		// anything, so values keep whatever types the parser produced.
		return (Map) JSONObject.parseObject(record.getDictValue());
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Map getDictBySql(SysDict record) throws Exception {
		String sql = record.getCustomSql();
		Map resultMap = new LinkedHashMap();
		// Column 0 of each row becomes the key, and null is mapped to "". A two-column row maps to
		// a String (null becomes ""). Any other width maps to a String[] of columns 1..n, with
		// nulls kept. For example, ["A","B","C"] puts "A" -> ["B","C"], and a one-column row puts
		// key -> an empty array.
		List<String[]> list = DBUtil.selectListWithString(this.getConnection(), sql);
		for (String[] row : list) {
			String key = row[0] != null ? row[0].toString() : "";
			if (row.length == 2) {
				String value = row[1] != null ? row[1].toString() : "";
				resultMap.put(key, value);
			} else {
				String[] strArr = new String[row.length - 1];
				for (int i = 1; i < row.length; i++) {
					strArr[i - 1] = row[i];
				}
				resultMap.put(key, strArr);
			}
		}

		return resultMap;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Map getDictBySqlParams(String dictId, Object... param) throws Exception {
		SysDictExample example = new SysDictExample();
		Criteria criteria = example.createCriteria();
		criteria.andDictIdEqualTo(dictId);
		// customSql is taken from the first row with this dictId. If no row matches, get(0)
		// throws. The params are bound into that SQL, and rows are mapped the same way as in
		// getDictBySql.
		List<SysDict> dictList = this.select(example);
		SysDict record = dictList.get(0);
		String sql = record.getCustomSql();
		Map resultMap = new LinkedHashMap();
		List<String[]> list = DBUtil.selectListWithString(this.getConnection(), sql, param);
		for (String[] row : list) {
			String key = row[0] != null ? row[0].toString() : "";
			if (row.length == 2) {
				String value = row[1] != null ? row[1].toString() : "";
				resultMap.put(key, value);
			} else {
				String[] strArr = new String[row.length - 1];
				for (int i = 1; i < row.length; i++) {
					strArr[i - 1] = row[i];
				}
				resultMap.put(key, strArr);
			}
		}

		return resultMap;
	}

	// ============load end===============

	@Override
	public List<SysDict> selectByDictId(String dictId) throws Exception {
		SysDictExample example = new SysDictExample();
		Criteria criteria = example.createCriteria();
		criteria.andDictIdEqualTo(dictId);
		// Results come back in ORDER_NO order, matching the order getDictByCommon uses.
		example.setOrderByClause("ORDER_NO");
		List<SysDict> list = this.select(example);
		return list;
	}

	@Override
	public SysDict selectByDictIdAndKey(String dictId, String dictKey) throws Exception {
		SysDictExample example = new SysDictExample();
		Criteria criteria = example.createCriteria();
		criteria.andDictIdEqualTo(dictId);
		criteria.andDictKeyEqualTo(dictKey);
		// If several rows share dictId and key, the first one returned is used. null means no
		// match.
		List<SysDict> list = this.select(example);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	public String selectByDictIdAndKey2(String dictId, String dictKey) throws Exception {
		// Returns only the dictValue of the row found by selectByDictIdAndKey, or null when there
		// is no such row.
		SysDict sysDict = this.selectByDictIdAndKey(dictId, dictKey);
		if (sysDict == null) {
			return null;
		}
		return sysDict.getDictValue();
	}

}

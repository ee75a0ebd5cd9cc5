/*
 * MyBatis mapper declaring the SYS_APP statements: counts, lists, single fetch by id, insert, full
 * update and deletes by id or condition.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysApp;
import com.jalnovia.aigov.system.model.SysAppExample;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

/**
 * SYS_APP access.
 */
public interface SysAppMapper {
	int countByExample(SysAppExample example);

	int deleteByExample(SysAppExample example);

	int deleteByPrimaryKey(String id);

	int insert(SysApp record);

	List<SysApp> selectByExample(SysAppExample example);

	/**
	 * The RowBounds offset and limit pick one page of the matching rows.
	 */
	List<SysApp> selectByExampleWithRowbounds(SysAppExample example, RowBounds rowBounds);

	SysApp selectByPrimaryKey(String id);

	int updateByPrimaryKey(SysApp record);
}

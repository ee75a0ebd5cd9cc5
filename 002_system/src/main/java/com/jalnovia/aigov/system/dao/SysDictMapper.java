/*
 * MyBatis mapper declaring the SYS_DICT statements: count, list, paged list, insert, and fetch,
 * update and delete by id.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysDict;
import com.jalnovia.aigov.system.model.SysDictExample;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

/**
 * SYS_DICT access.
 */
public interface SysDictMapper {
	int countByExample(SysDictExample example);

	int deleteByPrimaryKey(String id);

	int insert(SysDict record);

	List<SysDict> selectByExample(SysDictExample example);

	/**
	 * RowBounds offset and limit pick one page of the matches.
	 */
	List<SysDict> selectByExampleWithRowbounds(SysDictExample example, RowBounds rowBounds);

	SysDict selectByPrimaryKey(String id);

	int updateByPrimaryKey(SysDict record);
}

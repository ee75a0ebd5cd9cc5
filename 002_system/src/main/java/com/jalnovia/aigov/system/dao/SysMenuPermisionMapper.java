/*
 * MyBatis mapper declaring the SYS_MENU_PERMISION statements for a role's menu rights: list,
 * fetch, insert, updates and deletes by id or condition.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysMenuPermision;
import com.jalnovia.aigov.system.model.SysMenuPermisionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * SYS_MENU_PERMISION access (menu rights of a role).
 */
public interface SysMenuPermisionMapper {
	int deleteByExample(SysMenuPermisionExample example);

	int deleteByPrimaryKey(String id);

	int insert(SysMenuPermision record);

	List<SysMenuPermision> selectByExample(SysMenuPermisionExample example);

	SysMenuPermision selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") SysMenuPermision record, @Param("example") SysMenuPermisionExample example);

	int updateByPrimaryKey(SysMenuPermision record);
}

/*
 * MyBatis mapper declaring the SYS_MENU statements, keyed by menuId, with both id-based and
 * condition-based selective updates.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysMenu;
import com.jalnovia.aigov.system.model.SysMenuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

/**
 * SYS_MENU access.
 */
public interface SysMenuMapper {
	int countByExample(SysMenuExample example);

	int deleteByExample(SysMenuExample example);

	int deleteByPrimaryKey(String menuId);

	int insert(SysMenu record);

	List<SysMenu> selectByExample(SysMenuExample example);

	List<SysMenu> selectByExampleWithRowbounds(SysMenuExample example, RowBounds rowBounds);

	SysMenu selectByPrimaryKey(String menuId);

	int updateByExampleSelective(@Param("record") SysMenu record, @Param("example") SysMenuExample example);

	int updateByPrimaryKeySelective(SysMenu record);
}

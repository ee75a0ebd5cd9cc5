/*
 * MyBatis mapper for role rows keyed by roleId; counting, listing, updating and deleting by
 * example all use the OR-ed criteria of a SysRoleExample.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.model.SysRoleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * SYS_ROLE access.
 */
public interface SysRoleMapper {
	int countByExample(SysRoleExample example);

	int deleteByExample(SysRoleExample example);

	int deleteByPrimaryKey(String roleId);

	int insert(SysRole record);

	List<SysRole> selectByExample(SysRoleExample example);

	SysRole selectByPrimaryKey(String roleId);

	int updateByExample(@Param("record") SysRole record, @Param("example") SysRoleExample example);

	int updateByPrimaryKeySelective(SysRole record);
}

/*
 * MyBatis mapper for user rows keyed by a String id; the example-based count, list, update and
 * delete methods all filter through the OR-ed criteria of a SysUserExample.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.model.SysUserExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * SYS_USER access; SysUserSVImpl is the only caller.
 */
public interface SysUserMapper {
	int countByExample(SysUserExample example);

	int deleteByExample(SysUserExample example);

	int deleteByPrimaryKey(String id);

	int insert(SysUser record);

	List<SysUser> selectByExample(SysUserExample example);

	SysUser selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") SysUser record, @Param("example") SysUserExample example);

	int updateByPrimaryKeySelective(SysUser record);
}

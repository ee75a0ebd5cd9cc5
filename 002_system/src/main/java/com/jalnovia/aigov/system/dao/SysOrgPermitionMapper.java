/*
 * MyBatis mapper for the organisation rights held by roles, keyed by a String id; rows are chosen
 * either through SysOrgPermitionExample criteria or by key.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysOrgPermition;
import com.jalnovia.aigov.system.model.SysOrgPermitionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * SYS_ORG_PERMISION access (org rights of a role).
 */
public interface SysOrgPermitionMapper {
	int deleteByExample(SysOrgPermitionExample example);

	int deleteByPrimaryKey(String id);

	int insert(SysOrgPermition record);

	List<SysOrgPermition> selectByExample(SysOrgPermitionExample example);

	SysOrgPermition selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") SysOrgPermition record, @Param("example") SysOrgPermitionExample example);

	int updateByPrimaryKey(SysOrgPermition record);
}

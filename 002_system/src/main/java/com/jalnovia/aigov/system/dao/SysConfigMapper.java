/*
 * MyBatis mapper with only insert, list and condition-based update for SYS_CONFIG; rows are found
 * through example criteria, not by key.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysConfig;
import com.jalnovia.aigov.system.model.SysConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * SYS_CONFIG access.
 */
public interface SysConfigMapper {
	int insert(SysConfig record);

	List<SysConfig> selectByExample(SysConfigExample example);

	int updateByExample(@Param("record") SysConfig record, @Param("example") SysConfigExample example);
}

/*
 * MyBatis mapper declaring the APP_FILE statements; each method binds to the statement of the same
 * name in the mapper XML, and the int results are row counts.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.AppFile;
import com.jalnovia.aigov.system.model.AppFileExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * APP_FILE access. selectByPrimaryKey and the WithBLOBs statements include FILE_CONTENT.
 */
public interface AppFileMapper {
	int countByExample(AppFileExample example);

	int deleteByExample(AppFileExample example);

	int deleteByPrimaryKey(String id);

	int insert(AppFile record);

	List<AppFile> selectByExample(AppFileExample example);

	List<AppFile> selectByExampleWithBLOBs(AppFileExample example);

	AppFile selectByPrimaryKey(String id);

	int updateByExample(@Param("record") AppFile record, @Param("example") AppFileExample example);

	int updateByPrimaryKeySelective(AppFile record);

	int updateByPrimaryKeyWithBLOBs(AppFile record);
}

/*
 * MyBatis mapper declaring the SYS_FILE statements; list queries come in plain, paged and
 * with-content forms.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysFile;
import com.jalnovia.aigov.system.model.SysFileExample;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

/**
 * SYS_FILE access. selectByPrimaryKey and the WithBLOBs statements include FILE_CONTENT.
 */
public interface SysFileMapper {
	int countByExample(SysFileExample example);

	int deleteByExample(SysFileExample example);

	int deleteByPrimaryKey(String id);

	int insert(SysFile record);

	List<SysFile> selectByExample(SysFileExample example);

	List<SysFile> selectByExampleWithBLOBs(SysFileExample example);

	/**
	 * The paged query is not a WithBLOBs statement, so page listings carry no FILE_CONTENT.
	 */
	List<SysFile> selectByExampleWithRowbounds(SysFileExample example, RowBounds rowBounds);

	SysFile selectByPrimaryKey(String id);

	/**
	 * Updates by primary key, content column included.
	 */
	int updateByPrimaryKeyWithBLOBs(SysFile record);
}

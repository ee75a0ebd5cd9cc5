/*
 * MyBatis mapper declaring the SYS_CODE statements, keyed by codeId; each method binds to the XML
 * statement of the same name.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysCode;
import com.jalnovia.aigov.system.model.SysCodeExample;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

/**
 * SYS_CODE access.
 */
public interface SysCodeMapper {
	int countByExample(SysCodeExample example);

	int deleteByExample(SysCodeExample example);

	int deleteByPrimaryKey(String codeId);

	int insert(SysCode record);

	List<SysCode> selectByExample(SysCodeExample example);

	/**
	 * Paged variant: RowBounds skips offset rows and returns at most limit rows.
	 */
	List<SysCode> selectByExampleWithRowbounds(SysCodeExample example, RowBounds rowBounds);

	SysCode selectByPrimaryKey(String codeId);

	int updateByPrimaryKey(SysCode record);
}

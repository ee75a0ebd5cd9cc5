/*
 * MyBatis mapper declaring the SYS_LOG statements: count, list, paged list, fetch by id, insert
 * and full update, with deletion only by example.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysLog;
import com.jalnovia.aigov.system.model.SysLogExample;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

/**
 * SYS_LOG access.
 */
public interface SysLogMapper {
	int countByExample(SysLogExample example);

	int deleteByExample(SysLogExample example);

	int insert(SysLog record);

	List<SysLog> selectByExample(SysLogExample example);

	/**
	 * RowBounds picks one page of the matches.
	 */
	List<SysLog> selectByExampleWithRowbounds(SysLogExample example, RowBounds rowBounds);

	SysLog selectByPrimaryKey(String id);

	int updateByPrimaryKey(SysLog record);
}

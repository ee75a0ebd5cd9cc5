/*
 * MyBatis mapper declaring the SYS_CODE_SEQUENCE statements, keyed by sequenceId: count, list,
 * page, fetch, insert, update and delete.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysCodeSequence;
import com.jalnovia.aigov.system.model.SysCodeSequenceExample;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

/**
 * SYS_CODE_SEQUENCE access.
 */
public interface SysCodeSequenceMapper {
	/**
	 * Returns how many rows match the example's criteria.
	 */
	int countByExample(SysCodeSequenceExample example);

	int deleteByExample(SysCodeSequenceExample example);

	int deleteByPrimaryKey(String sequenceId);

	int insert(SysCodeSequence record);

	List<SysCodeSequence> selectByExample(SysCodeSequenceExample example);

	/**
	 * RowBounds selects one page of the rows selectByExample would return.
	 */
	List<SysCodeSequence> selectByExampleWithRowbounds(SysCodeSequenceExample example, RowBounds rowBounds);

	SysCodeSequence selectByPrimaryKey(String sequenceId);

	int updateByPrimaryKey(SysCodeSequence record);
}

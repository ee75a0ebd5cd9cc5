/*
 * Declares the MyBatis mapper for page configuration rows. Rows are counted, deleted, inserted,
 * selected and updated either by their String primary key or by an SpdPageConfigExample criteria
 * object. SpdPageConfigService is the only caller shown.
 */
package com.jalnovia.aigov.spider.dao;

import com.jalnovia.aigov.spider.model.SpdPageConfig;
import com.jalnovia.aigov.spider.model.SpdPageConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface SpdPageConfigMapper {
	int countByExample(SpdPageConfigExample example);

	int deleteByExample(SpdPageConfigExample example);

	int deleteByPrimaryKey(String id);

	int insert(SpdPageConfig record);

	int insertSelective(SpdPageConfig record);

	/**
	 * RowBounds picks which part of the criteria match is returned. SpdPageConfigService passes
	 * its Page argument here, so Page must be a RowBounds.
	 */
	List<SpdPageConfig> selectByExampleWithRowbounds(SpdPageConfigExample example, RowBounds rowBounds);

	List<SpdPageConfig> selectByExample(SpdPageConfigExample example);

	SpdPageConfig selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") SpdPageConfig record, @Param("example") SpdPageConfigExample example);

	int updateByExample(@Param("record") SpdPageConfig record, @Param("example") SpdPageConfigExample example);

	int updateByPrimaryKeySelective(SpdPageConfig record);

	int updateByPrimaryKey(SpdPageConfig record);
}

/*
 * Declares the MyBatis mapper for page element configuration rows. It offers count, delete,
 * insert, select and update either by String key or by SpdPageElementConfigExample criteria.
 * SpdPageElementConfigService uses the criteria forms to match or remove every row that shares one
 * pid.
 */
package com.jalnovia.aigov.spider.dao;

import com.jalnovia.aigov.spider.model.SpdPageElementConfig;
import com.jalnovia.aigov.spider.model.SpdPageElementConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface SpdPageElementConfigMapper {
	int countByExample(SpdPageElementConfigExample example);

	/**
	 * SpdPageElementConfigService.deleteByPid passes a pid-equality criteria here, so one call can
	 * remove many rows.
	 */
	int deleteByExample(SpdPageElementConfigExample example);

	int deleteByPrimaryKey(String id);

	int insert(SpdPageElementConfig record);

	int insertSelective(SpdPageElementConfig record);

	/**
	 * Returns only the part of the match that the RowBounds selects. The service passes its Page
	 * after it has counted the matches.
	 */
	List<SpdPageElementConfig> selectByExampleWithRowbounds(SpdPageElementConfigExample example, RowBounds rowBounds);

	List<SpdPageElementConfig> selectByExample(SpdPageElementConfigExample example);

	SpdPageElementConfig selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") SpdPageElementConfig record,
			@Param("example") SpdPageElementConfigExample example);

	int updateByExample(@Param("record") SpdPageElementConfig record,
			@Param("example") SpdPageElementConfigExample example);

	int updateByPrimaryKeySelective(SpdPageElementConfig record);

	int updateByPrimaryKey(SpdPageElementConfig record);
}

/*
 * Declares the MyBatis mapper for page link configuration rows. Rows are counted, deleted,
 * inserted, selected and updated by String key or by SpdPageLinkConfigExample criteria.
 * SpdPageLinkConfigService uses the criteria forms to find or delete all links with a given pid.
 */
package com.jalnovia.aigov.spider.dao;

import com.jalnovia.aigov.spider.model.SpdPageLinkConfig;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface SpdPageLinkConfigMapper {
	int countByExample(SpdPageLinkConfigExample example);

	/**
	 * Called with a pid-equality criteria by deleteByPid, so one call removes every matching link
	 * row.
	 */
	int deleteByExample(SpdPageLinkConfigExample example);

	int deleteByPrimaryKey(String id);

	int insert(SpdPageLinkConfig record);

	int insertSelective(SpdPageLinkConfig record);

	/**
	 * The RowBounds limits the returned rows. SpdPageLinkConfigService passes its Page here once
	 * the total count is known.
	 */
	List<SpdPageLinkConfig> selectByExampleWithRowbounds(SpdPageLinkConfigExample example, RowBounds rowBounds);

	List<SpdPageLinkConfig> selectByExample(SpdPageLinkConfigExample example);

	SpdPageLinkConfig selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") SpdPageLinkConfig record,
			@Param("example") SpdPageLinkConfigExample example);

	int updateByExample(@Param("record") SpdPageLinkConfig record,
			@Param("example") SpdPageLinkConfigExample example);

	int updateByPrimaryKeySelective(SpdPageLinkConfig record);

	int updateByPrimaryKey(SpdPageLinkConfig record);
}

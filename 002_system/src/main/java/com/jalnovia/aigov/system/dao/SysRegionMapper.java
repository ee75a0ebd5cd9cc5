/*
 * MyBatis mapper for regions keyed by region code, with count, paged and plain example queries,
 * plus insert, update and delete by key.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysRegion;
import com.jalnovia.aigov.system.model.SysRegionExample;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

/**
 * SYS_REGION access; the key is the region code.
 */
public interface SysRegionMapper {
	int countByExample(SysRegionExample example);

	int deleteByPrimaryKey(String regionCode);

	int insert(SysRegion record);

	List<SysRegion> selectByExample(SysRegionExample example);

	/**
	 * RowBounds carries the offset and limit, so offset 0 and limit 20 yield the first twenty
	 * matching regions.
	 */
	List<SysRegion> selectByExampleWithRowbounds(SysRegionExample example, RowBounds rowBounds);

	SysRegion selectByPrimaryKey(String regionCode);

	int updateByPrimaryKey(SysRegion record);
}

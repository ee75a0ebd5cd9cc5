/*
 * MyBatis mapper for organisation rows keyed by orgId; each Example method filters by the OR-ed
 * criteria groups of a SysOrgExample.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysOrgExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

/**
 * SYS_ORG access.
 */
public interface SysOrgMapper {
	int countByExample(SysOrgExample example);

	int deleteByExample(SysOrgExample example);

	int deleteByPrimaryKey(String orgId);

	int insert(SysOrg record);

	List<SysOrg> selectByExample(SysOrgExample example);

	List<SysOrg> selectByExampleWithRowbounds(SysOrgExample example, RowBounds rowBounds);

	SysOrg selectByPrimaryKey(String orgId);

	int updateByExampleSelective(@Param("record") SysOrg record, @Param("example") SysOrgExample example);

	int updateByPrimaryKeySelective(SysOrg record);
}

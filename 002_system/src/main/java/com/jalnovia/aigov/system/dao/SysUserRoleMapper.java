/*
 * Declares the MyBatis mapper for user-role link rows. Lookups, inserts, updates and deletes go
 * either by the userRoleId key or by criteria held in a SysUserRoleExample. The int results are
 * the counts MyBatis reports.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysUserRole;
import com.jalnovia.aigov.system.model.SysUserRoleExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface SysUserRoleMapper {
    int countByExample(SysUserRoleExample example);

    int deleteByExample(SysUserRoleExample example);

    int deleteByPrimaryKey(String userRoleId);

    int insert(SysUserRole record);

    int insertSelective(SysUserRole record);

    /**
     * MyBatis applies the RowBounds offset and limit to the rows this query returns.
     */
    List<SysUserRole> selectByExampleWithRowbounds(SysUserRoleExample example, RowBounds rowBounds);

    List<SysUserRole> selectByExample(SysUserRoleExample example);

    SysUserRole selectByPrimaryKey(String userRoleId);

    /**
     * The record and example names are how the mapped statement refers to each of the two
     * arguments.
     */
    int updateByExampleSelective(@Param("record") SysUserRole record, @Param("example") SysUserRoleExample example);

    int updateByExample(@Param("record") SysUserRole record, @Param("example") SysUserRoleExample example);

    int updateByPrimaryKeySelective(SysUserRole record);

    int updateByPrimaryKey(SysUserRole record);
}

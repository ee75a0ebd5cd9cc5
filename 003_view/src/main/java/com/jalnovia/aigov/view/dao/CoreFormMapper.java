/*
 * MyBatis mapper for CoreForm rows, keyed by a String form id, with criteria passed through
 * CoreFormExample. It follows the MyBatis Generator pattern, so each select and update comes in a
 * plain form and a WithBLOBs form. By that pattern, only the WithBLOBs form also reads or writes
 * the table's large-object columns.
 */
package com.jalnovia.aigov.view.dao;

import com.jalnovia.aigov.view.model.CoreForm;
import com.jalnovia.aigov.view.model.CoreFormExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CoreFormMapper {
    int countByExample(CoreFormExample example);

    int deleteByExample(CoreFormExample example);

    int deleteByPrimaryKey(String formId);

    int insert(CoreForm record);

    int insertSelective(CoreForm record);

    /**
     * Combines the BLOB-inclusive select with RowBounds paging of the matching rows.
     */
    List<CoreForm> selectByExampleWithBLOBsWithRowbounds(CoreFormExample example, RowBounds rowBounds);

    List<CoreForm> selectByExampleWithBLOBs(CoreFormExample example);

    List<CoreForm> selectByExampleWithRowbounds(CoreFormExample example, RowBounds rowBounds);

    List<CoreForm> selectByExample(CoreFormExample example);

    CoreForm selectByPrimaryKey(String formId);

    int updateByExampleSelective(@Param("record") CoreForm record, @Param("example") CoreFormExample example);

    int updateByExampleWithBLOBs(@Param("record") CoreForm record, @Param("example") CoreFormExample example);

    int updateByExample(@Param("record") CoreForm record, @Param("example") CoreFormExample example);

    int updateByPrimaryKeySelective(CoreForm record);

    int updateByPrimaryKeyWithBLOBs(CoreForm record);

    int updateByPrimaryKey(CoreForm record);
}

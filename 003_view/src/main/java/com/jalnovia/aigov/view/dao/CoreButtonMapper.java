/*
 * MyBatis mapper interface for CoreButton records: MyBatis binds each method to a mapped statement
 * of the same name. A CoreButtonExample carries the filter criteria for the ByExample count,
 * delete, select and update calls. The PrimaryKey calls work on a single button through its String
 * identifier.
 */
package com.jalnovia.aigov.view.dao;

import com.jalnovia.aigov.view.model.CoreButton;
import com.jalnovia.aigov.view.model.CoreButtonExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CoreButtonMapper {
    int countByExample(CoreButtonExample example);

    int deleteByExample(CoreButtonExample example);

    int deleteByPrimaryKey(String buttonId);

    int insert(CoreButton record);

    int insertSelective(CoreButton record);

    /**
     * Paged form of selectByExample: the same criteria, with the RowBounds offset and limit
     * applied by MyBatis.
     */
    List<CoreButton> selectByExampleWithRowbounds(CoreButtonExample example, RowBounds rowBounds);

    List<CoreButton> selectByExample(CoreButtonExample example);

    CoreButton selectByPrimaryKey(String buttonId);

    int updateByExampleSelective(@Param("record") CoreButton record, @Param("example") CoreButtonExample example);

    int updateByExample(@Param("record") CoreButton record, @Param("example") CoreButtonExample example);

    int updateByPrimaryKeySelective(CoreButton record);

    int updateByPrimaryKey(CoreButton record);
}

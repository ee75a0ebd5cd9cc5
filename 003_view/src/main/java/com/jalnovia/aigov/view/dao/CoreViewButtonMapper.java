/*
 * MyBatis mapper for CoreViewButton rows, keyed by a String view button id. A
 * CoreViewButtonExample picks which rows the ByExample count, delete, select and update statements
 * touch. The int results of the insert, update and delete calls are the affected-row counts that
 * MyBatis reports.
 */
package com.jalnovia.aigov.view.dao;

import com.jalnovia.aigov.view.model.CoreViewButton;
import com.jalnovia.aigov.view.model.CoreViewButtonExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CoreViewButtonMapper {
    int countByExample(CoreViewButtonExample example);

    int deleteByExample(CoreViewButtonExample example);

    int deleteByPrimaryKey(String viewButtonId);

    int insert(CoreViewButton record);

    int insertSelective(CoreViewButton record);

    List<CoreViewButton> selectByExampleWithRowbounds(CoreViewButtonExample example, RowBounds rowBounds);

    List<CoreViewButton> selectByExample(CoreViewButtonExample example);

    CoreViewButton selectByPrimaryKey(String viewButtonId);

    int updateByExampleSelective(@Param("record") CoreViewButton record, @Param("example") CoreViewButtonExample example);

    int updateByExample(@Param("record") CoreViewButton record, @Param("example") CoreViewButtonExample example);

    int updateByPrimaryKeySelective(CoreViewButton record);

    int updateByPrimaryKey(CoreViewButton record);
}

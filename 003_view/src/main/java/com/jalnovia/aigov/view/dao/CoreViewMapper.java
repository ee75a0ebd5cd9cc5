/*
 * MyBatis mapper for CoreView rows, keyed by a String view id. As in the generator pattern,
 * selects and updates come in plain and WithBLOBs pairs. By that pattern, only the WithBLOBs form
 * includes the large-object columns, so choosing the plain update leaves those columns as they
 * were.
 */
package com.jalnovia.aigov.view.dao;

import com.jalnovia.aigov.view.model.CoreView;
import com.jalnovia.aigov.view.model.CoreViewExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CoreViewMapper {
    int countByExample(CoreViewExample example);

    int deleteByExample(CoreViewExample example);

    int deleteByPrimaryKey(String viewId);

    int insert(CoreView record);

    int insertSelective(CoreView record);

    List<CoreView> selectByExampleWithBLOBsWithRowbounds(CoreViewExample example, RowBounds rowBounds);

    List<CoreView> selectByExampleWithBLOBs(CoreViewExample example);

    List<CoreView> selectByExampleWithRowbounds(CoreViewExample example, RowBounds rowBounds);

    List<CoreView> selectByExample(CoreViewExample example);

    CoreView selectByPrimaryKey(String viewId);

    int updateByExampleSelective(@Param("record") CoreView record, @Param("example") CoreViewExample example);

    int updateByExampleWithBLOBs(@Param("record") CoreView record, @Param("example") CoreViewExample example);

    int updateByExample(@Param("record") CoreView record, @Param("example") CoreViewExample example);

    int updateByPrimaryKeySelective(CoreView record);

    /**
     * Full-record update by view id that, by the same pattern, also writes the large-object
     * columns.
     */
    int updateByPrimaryKeyWithBLOBs(CoreView record);

    int updateByPrimaryKey(CoreView record);
}

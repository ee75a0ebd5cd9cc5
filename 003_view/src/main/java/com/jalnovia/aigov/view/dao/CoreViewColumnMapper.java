/*
 * MyBatis mapper for CoreViewColumn rows, keyed by a String view column id. Calls go through a
 * proxy of this interface that an SqlSession manages. The Example argument narrows the ByExample
 * statements, and the RowBounds in selectByExampleWithRowbounds adds an offset and a limit.
 */
package com.jalnovia.aigov.view.dao;

import com.jalnovia.aigov.view.model.CoreViewColumn;
import com.jalnovia.aigov.view.model.CoreViewColumnExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CoreViewColumnMapper {
    int countByExample(CoreViewColumnExample example);

    int deleteByExample(CoreViewColumnExample example);

    int deleteByPrimaryKey(String viewColumnId);

    int insert(CoreViewColumn record);

    int insertSelective(CoreViewColumn record);

    List<CoreViewColumn> selectByExampleWithRowbounds(CoreViewColumnExample example, RowBounds rowBounds);

    List<CoreViewColumn> selectByExample(CoreViewColumnExample example);

    CoreViewColumn selectByPrimaryKey(String viewColumnId);

    /**
     * By MyBatis Generator convention, the Selective form writes only the non-null fields of
     * record, and it writes them to the rows that example matches.
     */
    int updateByExampleSelective(@Param("record") CoreViewColumn record, @Param("example") CoreViewColumnExample example);

    int updateByExample(@Param("record") CoreViewColumn record, @Param("example") CoreViewColumnExample example);

    int updateByPrimaryKeySelective(CoreViewColumn record);

    int updateByPrimaryKey(CoreViewColumn record);
}

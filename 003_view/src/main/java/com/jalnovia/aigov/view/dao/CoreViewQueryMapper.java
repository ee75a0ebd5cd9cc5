/*
 * MyBatis mapper for CoreViewQuery rows, keyed by a String view query id, with the same count,
 * delete, insert, select and update set as the other mappers here. CoreViewQueryExample carries
 * the criteria for the ByExample calls.
 */
package com.jalnovia.aigov.view.dao;

import com.jalnovia.aigov.view.model.CoreViewQuery;
import com.jalnovia.aigov.view.model.CoreViewQueryExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CoreViewQueryMapper {
    int countByExample(CoreViewQueryExample example);

    int deleteByExample(CoreViewQueryExample example);

    int deleteByPrimaryKey(String viewQueryId);

    int insert(CoreViewQuery record);

    int insertSelective(CoreViewQuery record);

    /**
     * Paged form of selectByExample: same criteria, with the RowBounds offset and limit applied by
     * MyBatis.
     */
    List<CoreViewQuery> selectByExampleWithRowbounds(CoreViewQueryExample example, RowBounds rowBounds);

    List<CoreViewQuery> selectByExample(CoreViewQueryExample example);

    CoreViewQuery selectByPrimaryKey(String viewQueryId);

    int updateByExampleSelective(@Param("record") CoreViewQuery record, @Param("example") CoreViewQueryExample example);

    int updateByExample(@Param("record") CoreViewQuery record, @Param("example") CoreViewQueryExample example);

    int updateByPrimaryKeySelective(CoreViewQuery record);

    int updateByPrimaryKey(CoreViewQuery record);
}

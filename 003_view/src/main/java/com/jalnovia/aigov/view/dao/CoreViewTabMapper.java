/*
 * MyBatis mapper for CoreViewTab rows, the only mapper here with a two-part key: a String listId
 * plus a Short sortId. Both key methods name their arguments with @Param so the statement can bind
 * each part separately.
 */
package com.jalnovia.aigov.view.dao;

import com.jalnovia.aigov.view.model.CoreViewTab;
import com.jalnovia.aigov.view.model.CoreViewTabExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CoreViewTabMapper {
    int countByExample(CoreViewTabExample example);

    int deleteByExample(CoreViewTabExample example);

    /**
     * Both parts of the key must be given; sortId is a boxed Short, so passing null instead of a
     * number reaches the statement as null.
     */
    int deleteByPrimaryKey(@Param("listId") String listId, @Param("sortId") Short sortId);

    int insert(CoreViewTab record);

    int insertSelective(CoreViewTab record);

    List<CoreViewTab> selectByExampleWithRowbounds(CoreViewTabExample example, RowBounds rowBounds);

    List<CoreViewTab> selectByExample(CoreViewTabExample example);

    CoreViewTab selectByPrimaryKey(@Param("listId") String listId, @Param("sortId") Short sortId);

    int updateByExampleSelective(@Param("record") CoreViewTab record, @Param("example") CoreViewTabExample example);

    int updateByExample(@Param("record") CoreViewTab record, @Param("example") CoreViewTabExample example);

    int updateByPrimaryKeySelective(CoreViewTab record);

    int updateByPrimaryKey(CoreViewTab record);
}

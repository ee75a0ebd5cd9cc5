/*
 * MyBatis mapper for CoreFormItem rows: MyBatis binds each method name to a mapped statement. The
 * CoreFormItemExample passed in carries the criteria for the count, delete, select and update
 * ByExample calls. The PrimaryKey calls work on one item through its String id.
 */
package com.jalnovia.aigov.view.dao;

import com.jalnovia.aigov.view.model.CoreFormItem;
import com.jalnovia.aigov.view.model.CoreFormItemExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CoreFormItemMapper {
    int countByExample(CoreFormItemExample example);

    int deleteByExample(CoreFormItemExample example);

    int deleteByPrimaryKey(String formItemId);

    int insert(CoreFormItem record);

    int insertSelective(CoreFormItem record);

    List<CoreFormItem> selectByExampleWithRowbounds(CoreFormItemExample example, RowBounds rowBounds);

    List<CoreFormItem> selectByExample(CoreFormItemExample example);

    CoreFormItem selectByPrimaryKey(String formItemId);

    int updateByExampleSelective(@Param("record") CoreFormItem record, @Param("example") CoreFormItemExample example);

    int updateByExample(@Param("record") CoreFormItem record, @Param("example") CoreFormItemExample example);

    int updateByPrimaryKeySelective(CoreFormItem record);

    int updateByPrimaryKey(CoreFormItem record);
}

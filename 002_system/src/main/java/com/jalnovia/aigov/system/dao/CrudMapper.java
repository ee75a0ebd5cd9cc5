package com.jalnovia.aigov.system.dao;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

/**
 * The mapper shape CrudService works over. Its XML namespace also holds the where-clause fragments
 * that every mapper XML includes.
 */
public interface CrudMapper {
    /**
     * Untyped, so one service can work over any mapper that declares these statements under the
     * same names.
     */
    Object selectByPrimaryKey(Object id);

    /**
     * RowBounds limits which rows come back, for paging through results.
     */
    List selectByExampleWithRowbounds(Object example, RowBounds rowBounds);

    int insert(Object record);

    int updateByPrimaryKeySelective(Object record);

    int deleteByExample(Object example);
}

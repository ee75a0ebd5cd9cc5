package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.view.model.CoreViewColumn;

import java.util.List;

/**
 * 定义gridView列的操作函数
 */
public interface ICoreViewColumnSV {
	/**
	 * 删除这些视图的全部gridView列
	 * @param viewIdList 视图ID列表
	 * @return
	 * @throws Exception
	 */
	boolean delEntityByViewList(List<String> viewIdList) throws Exception;
	/**
	 * Returns true when the save succeeded.
	 */
	boolean saveEntity(CoreViewColumn coreViewColumn) throws Exception;
	boolean updateEntity(CoreViewColumn coreViewColumn) throws Exception;
	/**
	 * 根据viewId查询gridView的列
	 * @param viewId
	 * @return
	 * @throws Exception
	 */
	List<CoreViewColumn> getCoreViewColumn(String viewId)throws Exception;
	/**
	 * Returns every column of the view, unordered; getCoreViewColumn leaves out the id column
	 * (checkbox "1") and orders by COLUMN_SORT.
	 */
	List<CoreViewColumn> getCoreViewColumnByViewId(String viewId)throws Exception;
	CoreViewColumn getEntityById(String columnId)  throws Exception;
	boolean delEntityById(String columnId) throws Exception;
	/**
	 * 返回easyui列表的配置信息
	 * @param gridViewId
	 * @return json格式为：[[{field:..,title:..},{field:..,title:..}],..,[]]
	 * @throws Exception
	 */
	String getColumnJson(String gridViewId) throws Exception;
	/**
	 * 查询gridId的主字段
	 * @param gridId
	 * @return
	 * @throws Exception
	 */
	CoreViewColumn getIdFieldCloumn(String gridId) throws Exception;
	/**
	 * 返回easyui列表的主字段的值
	 * @param gridViewId
	 * @return json格式为：{field:..,title:..}
	 * @throws Exception
	 */
	String getIdFieldJson(String gridViewId) throws Exception;
}

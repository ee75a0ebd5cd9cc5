package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.view.model.CoreForm;
import com.jalnovia.aigov.view.model.CoreFormItem;
import com.jalnovia.aigov.view.model.CoreFormItemExample;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;

import java.util.List;

/**
 * Persistence operations for form items. The int returns are counts of affected rows.
 */
public interface ICoreFormItemService {
	int add(CoreFormItem model) throws Exception;

	int delete(String id) throws Exception;

	/**
	 * Array form of delete, which removes several items in one call.
	 */
	int delete(String[] idArr) throws Exception;

	int deleteByFormId(String formId) throws Exception;

	/**
	 * Removes all items belonging to each form id in the array.
	 */
	int deleteByFormId(String[] formIdArr) throws Exception;

	int update(CoreFormItem model) throws Exception;

	CoreFormItem find(String id) throws Exception;

	int count(CoreFormItemExample example) throws Exception;

	List<CoreFormItem> select(CoreFormItemExample example) throws Exception;

	List<CoreFormItem> select(CoreFormItemExample example, Page page) throws Exception;

	/**
	 * Returns one page of the items matching the example; the total row count is set on page.
	 */
	PagedList<CoreFormItem> find(Page page, CoreFormItemExample example);

	/**
	 * 根据 FormId 获取 Item 对象集合
	 * 
	 * @param formId
	 * @return
	 * @throws Exception
	 */
	List<CoreFormItem> selectByFormId(String formId) throws Exception;

	/**
	 * 根据 CoreForm 的数据表增加 Item
	 * <p>
	 * 读取该表的各列（ID、CREATE_TIME、PID 除外），每列新增一条 Item，列注释为空时以列名作中文名；原有的 Item 不删除。
	 * </p>
	 * 
	 * @param coreForm
	 * @return 新增的 Item 数
	 */
	int updateFormItems(CoreForm coreForm) throws Exception;


	/**
	 * 列表的配置信息 json 格式
	 * 
	 * @param items
	 * @return （easyui）格式：[[{field:..,title:..},{field:..,title:..}],..,[]]
	 * @throws Exception
	 */
	String getColumnJson(List<CoreFormItem> items) throws Exception;
}

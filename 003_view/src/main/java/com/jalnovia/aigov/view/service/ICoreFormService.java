package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.view.model.CoreForm;
import com.jalnovia.aigov.view.model.CoreFormExample;
import com.jalnovia.aigov.view.model.CoreFormItem;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;
import com.jalnovia.frame.utils.TableCreateBuilder;

import java.util.List;

/**
 * Manages form definitions and their backing database tables.
 */
public interface ICoreFormService {
	int add(CoreForm model) throws Exception;

	/**
	 * Inserts the form with the id it already has; add assigns a new uuid first.
	 */
	int add2(CoreForm model) throws Exception;

	int delete(String id) throws Exception;

	int delete(String[] idArr) throws Exception;

	int update(CoreForm model) throws Exception;

	CoreForm find(String id) throws Exception;

	List<CoreForm> selectAll() throws Exception;

	int count(CoreFormExample example) throws Exception;

	List<CoreForm> select(CoreFormExample example) throws Exception;

	List<CoreForm> select(CoreFormExample example, Page page) throws Exception;

	/**
	 * Returns one page of the forms matching the example; the total row count is set on page.
	 */
	PagedList<CoreForm> find(Page page, CoreFormExample example);

	/**
	 * 根据FormId 查找CoreItem对象集合
	 * 
	 * @param formId
	 * @return
	 * @throws Exception
	 */
	List<CoreFormItem> items(String formId) throws Exception;

	/**
	 * 按外键查询表单，按类型升序、创建时间降序排列
	 * 
	 * @param foreignKey
	 * @return
	 * @throws Exception
	 */
	public List<CoreForm> selectByFk(String foreignKey) throws Exception;

	/**
	 * 按创建部门和类型查询表单，按类型升序、创建时间降序排列
	 * 
	 * @param deptId
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public List<CoreForm> selectByDept(String deptId, String type) throws Exception;

	/**
	 * 按外键和类型查询表单，按创建时间降序排列
	 * 
	 * @param foreignKey
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public List<CoreForm> select(String foreignKey, String type) throws Exception;

	/**
	 * 创建表单表
	 * 
	 * @param coreForm
	 * @param columns
	 * @throws Exception
	 * @see com.jalnovia.frame.utils.TableCreateBuilder.Column
	 */
	void createTable(CoreForm coreForm, List<TableCreateBuilder.Column> columns) throws Exception;

	/**
	 * 数据表 取名方式：FORM_ + 日期 + _ + 序号（系统配置FORM_TABLE_INDEX每次加1，不足4位补0）；
	 * 不检查该表是否已存在
	 * 
	 * @return 表名 e.g. FORM_20180719_0002
	 * @throws Exception
	 */
	String generateTableName() throws Exception;


	/**
	 * 删除字段表的列
	 * <p><b>注意只有在数据库已经存在表的情况下才能更新</b></p>
	 * @param form
	 * @param colName
	 * @throws Exception
	 */
	void delTableColumn(CoreForm form, String colName) throws Exception;

	/**
	 * 添加字段表的列
	 * <p><b>注意只有在数据库已经存在表的情况下才能更新</b></p>
	 * @param coreForm
	 * @param formItems 多列情况
	 * @throws Exception
	 */
	void addTableColumn(CoreForm coreForm, List<CoreFormItem> formItems) throws Exception;

	/**
	 * 编辑字段表的列
	 * <p><b>注意只有在数据库已经存在表的情况下才能更新</b></p>
	 * @param coreForm
	 * @param items 多列情况
	 * @throws Exception
	 */
	void editTableColumn(CoreForm coreForm, List<CoreFormItem> items) throws Exception;
}

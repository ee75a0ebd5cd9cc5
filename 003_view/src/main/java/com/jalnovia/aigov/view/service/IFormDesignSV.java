package com.jalnovia.aigov.view.service;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.view.model.CoreForm;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * @ClassName:IFormDesignSV
 * @Description:类描述:表单设计相关操作
 */
public interface IFormDesignSV {

	/**
	 * 初始化，根据表单Id 表单内容中的<table>部分
	 * 
	 * @param formId
	 * @return
	 * @throws Exception
	 */
	CoreForm initHtml(String formId) throws Exception;

	/**
	 * 根据 FormId 获取 Form 对象
	 * 
	 * @param formId
	 * @return
	 * @throws Exception
	 */
	CoreForm getCoreForm(String formId) throws Exception;

	/**
	 * 更新表单
	 * 
	 * @param coreForm
	 * @throws Exception
	 */
	void saveCoreForm(CoreForm coreForm) throws Exception;

	/**
	 * 返回该业务表单包括子表单在内的所有字段名称及显示名称
	 * 
	 * @param formId
	 * @return
	 * @throws Exception
	 */
	List<Map<String, String>> getItemList(String formId) throws Exception;
	/**
	 * 获取项目中find的dictName
	 * @param dictNames
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, String>> getDictNameList(String[] dictNames) throws Exception;

	/**
	 * 根据表单Id、主键Id返回对应的数据
	 * 
	 * @param formId
	 * @param id
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> getDataById(String formId, String id) throws Exception;

	/**
	 * 根据formId 和 pid 返回子表单对应的数据
	 *
	 * @param formId
	 * @param pid
	 * @return
	 * @throws Exception
	 */
	List<List<Map<String, Object>>> getDataListByPid(String formId, String pid) throws Exception;

	/**
	 * 根据json数据保存「业务表单」数据，即主表及其所有子表
	 * 
	 * @param jsonObj
	 * @param formId
	 * @param id
	 * @throws Exception
	 */
	String saveData(JSONObject jsonObj, String formId, String id) throws Exception;

	/**
	 * 根据json数据保存「子表单」数据，即形成id号，并与父表单绑定id关联
	 * 
	 * @param jsonObj
	 * @param formId
	 * @param pid
	 * @throws Exception
	 */
	String saveData(JSONObject jsonObj, String formId, String pid, boolean isChild) throws Exception;

	/**
	 * 加入更新方式,只更新表单,不更新子表数据
	 * @param request
	 * @param formId
	 * @param pid
	 * @return
	 * @throws Exception
	 */
	String saveOnlyData(HttpServletRequest request, String formId, String pid) throws Exception;

	/**
	 * 根据表单Id、主键id删除业务表单数据
	 * 
	 * @param formId
	 * @param id
	 * @throws Exception
	 */
	void removeData(String formId, String id) throws Exception;

	/**
	 * 根据表单Id、主键Id返回对应的数据
	 * 
	 * @param formId
	 * @param id
	 * @param type
	 *            : 1 新增/修改
	 * @return 第一个值是表单数据，第二个是二维列表的表单数据
	 * @throws Exception
	 */
	List<Map<String, Object>> getBillDataById(String formId, String id, String type) throws Exception;

	/**
	 * 发布到待归档删除「列表形式」的子表数据
	 * 
	 * @param coreForm
	 * @param parentId
	 * @throws Exception
	 */
	void removeDataByPid(CoreForm coreForm, String parentId) throws Exception;

	/**
	 * 根据业务类型和父Id(对于主表为空)获得唯一Id
	 * 
	 * @param billType
	 * @param parentId
	 * @return
	 * @throws Exception
	 */
	String getBillId(String billType, String parentId) throws Exception;

	/**
	 * 返回子表单对应的单例数据
	 * 
	 * @param formId
	 * @param pid
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> getDataByPid(String formId, String pid) throws Exception;

	/**
	 * 返回子表单对应的多条数据
	 * 
	 * @param formId
	 * @param pid
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> getManyDataByPid(String formId, String pid) throws Exception;

	/**
	 * 根据业务表名获取该表名称的coreForm
	 * 
	 * @param tableName
	 * @return
	 * @throws Exception
	 */
	CoreForm getCoreFormByBillType(String tableName) throws Exception;

	/**
	 * 根据业务表名，关联主键，获得该表名称的coreForm
	 * @param tableName
	 * @param pid 可以是父类id ，可以自身id
	 * @return 
	 * @throws Exception
	 */
	CoreForm getCoreFormByBillType(String tableName, String pid) throws Exception;
	
	/**
	 * 通过formId和pid获取对应子表id
	 * formId 子表
	 * pid 主表id
	 * @param formId
	 * @param pid
	 * @return
	 * @throws Exception 
	 */
	String getIdByFormIdAndPid(String formId, String pid) throws Exception;
	
	/**
	 * Finds a form by type and a key/value pair. How the key is interpreted cannot be seen here.
	 */
	CoreForm getCoreForm(String type, String key, String value) throws Exception;
}

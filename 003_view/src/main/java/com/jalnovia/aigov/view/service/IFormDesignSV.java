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
	 * 按字典类型查询字典项（value为dict_id，text为dict_name）
	 * @param dictTypes 字典类型
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, String>> getDictNameList(String[] dictTypes) throws Exception;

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
	 * @param jsonObject
	 * @param formId
	 * @param id
	 * @throws Exception
	 */
	String saveData(JSONObject jsonObject, String formId, String id) throws Exception;

	/**
	 * 根据json数据保存表单数据：isNew为true时以给定id新增，否则按id更新；返回id
	 * 
	 * @param jsonObject
	 * @param formId
	 * @param id
	 * @param isNew 是否新增
	 * @throws Exception
	 */
	String saveData(JSONObject jsonObject, String formId, String id, boolean isNew) throws Exception;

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
	 * @param ids 逗号分隔的主键id
	 * @throws Exception
	 */
	void removeData(String formId, String ids) throws Exception;

	/**
	 * 根据表单Id、infoId返回表单各字段及其值
	 * 
	 * @param formId
	 * @param id 未使用
	 * @param infoId
	 * @return 每个字段一项：字段属性加value
	 * @throws Exception
	 */
	List<Map<String, Object>> getBillDataById(String formId, String id, String infoId) throws Exception;

	/**
	 * 发布到待归档删除「列表形式」的子表数据
	 * 
	 * @param coreForm
	 * @param parentId
	 * @throws Exception
	 */
	void removeDataByPid(CoreForm coreForm, String parentId) throws Exception;

	/**
	 * 根据表单Id和infoId获得表单数据的Id，无表单或无数据时返回null
	 * 
	 * @param formId
	 * @param infoId
	 * @return
	 * @throws Exception
	 */
	String getBillId(String formId, String infoId) throws Exception;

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
	 * 根据业务类型获取未指定创建部门的coreForm
	 * 
	 * @param billType
	 * @return
	 * @throws Exception
	 */
	CoreForm getCoreFormByBillType(String billType) throws Exception;

	/**
	 * 根据创建部门和业务类型获得coreForm
	 * @param deptId 创建部门Id
	 * @param billType
	 * @return 
	 * @throws Exception
	 */
	CoreForm getCoreFormByBillType(String deptId, String billType) throws Exception;
	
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
	 * 按类型、外键和删除标记查询表单，返回第一条；参数为空时不作为条件
	 */
	CoreForm getCoreForm(String type, String foreignKey, String isDel) throws Exception;
}

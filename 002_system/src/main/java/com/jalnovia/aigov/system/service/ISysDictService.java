package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysDict;
import com.jalnovia.aigov.system.model.SysDictExample;
import com.jalnovia.frame.model.Page;

import java.util.List;
import java.util.Map;

/**
 * 字典
 */
public interface ISysDictService {
	
	/**
	 * 是否重复(名称和id各一个)
	 * @param entity 字典
	 * @throws Exception
	 */
	public boolean isRepeat(SysDict entity) throws Exception;
	
	/**
	 * 添加
	 * @param entity 字典
	 * @throws Exception
	 */
	public void add(SysDict entity) throws Exception;
	
	/**
	 * 更新
	 * @param entity 字典
	 * @throws Exception
	 */
	public void update(SysDict entity) throws Exception;
	
	/**
	 * 根据id删除
	 * @param id 主键
	 * @throws Exception
	 */
	public void delete(String id) throws Exception;
	
	/**
	 * 根据id删除
	 * @param ids 主键数组
	 * @throws Exception
	 */
	public void delete(String[] ids) throws Exception;
	
	/**
	 * 根据id查找
	 * @param id 主键
	 * @return 字典
	 * @throws Exception
	 */
	public SysDict find(String id) throws Exception;
	
	/**
	 * 根据条件查找数据条数
	 * @param example 条件
	 * @return 数据条数
	 * @throws Exception
	 */
	public int count(SysDictExample example) throws Exception;
	
	/**
	 * 根据条件查找
	 * @param example 条件
	 * @return 字典列表
	 * @throws Exception
	 */
	public List<SysDict> select(SysDictExample example) throws Exception;
	
	/**
	 * 根据字典id查找
	 * @param dictId 字典id
	 * @return 字典列表
	 * @throws Exception
	 */
	public List<SysDict> selectByDictId(String dictId) throws Exception;
	
	/**
	 * 根据字典id和键查找
	 * @param dictId 字典id
	 * @param key 键
	 * @return 字典
	 * @throws Exception
	 */
	public SysDict selectByDictIdAndKey(String dictId,String key) throws Exception;
	
	/**
	 * 根据字典id和键查找
	 * @param dictId 字典id
	 * @param key 键
	 * @throws Exception
	 */
	public String selectByDictIdAndKey2(String dictId,String key) throws Exception;
	
	/**
	 * 根据条件分页查找
	 * @param example 条件
	 * @param page 分页信息
	 * @return 字典列表
	 * @throws Exception
	 */
	public List<SysDict> select(SysDictExample example, Page page) throws Exception;
	
	/**
	 * 查找全部
	 * @return 字典列表
	 * @throws Exception
	 */
	public List<SysDict> selectAll() throws Exception;
	
	/**
	 * 按多个应用编码查找
	 * @param appCodes 应用编码数组
	 * @return 字典列表
	 * @throws Exception
	 */
	public List<SysDict> select(String[] appCodes) throws Exception;
	
	/**
	 * 查询表数据
	 * @param sql
	 * @param params
	 */
	public List<Object[]> selectDatas(String sql,Object...params)throws Exception;

	/****************公用******************************************/

	/**
	 * 获取时间段，用于创建年作为字典值*/
	public Map<String,String> getDictByCommon(SysDict dict)throws Exception;
	
	/**
	 * 从classpath下读json文件获取字典*/
	public Map<String,String> getDictByJson(SysDict dict)throws Exception;
	
	/**
	 * 执行sql获取字典信息*/
	public Map getDictBySql(SysDict dict) throws Exception;
	
	/**
	 * 执行带参sql获取字典信息，参数个数跟值可变*/
	public Map getDictBySqlParams(String dictId, Object...param) throws Exception;
}

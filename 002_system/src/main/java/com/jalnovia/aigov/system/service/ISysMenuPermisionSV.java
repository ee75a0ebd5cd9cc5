package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysMenuPermision;
import com.jalnovia.aigov.system.model.SysMenuPermisionExample;

import java.util.List;

/**
 * [系统菜单权限业务对象]
 */
public interface ISysMenuPermisionSV {
	/**  
	 * 方法描述：加载全部菜单权限数据
	 */
	public List<SysMenuPermision> findAll();
	/**  
	 * 方法描述：根据条件加载菜单权限数据
	 */
	public List<SysMenuPermision> find(SysMenuPermisionExample example);
	/**  
	 * 方法描述：根据权限id加载菜单权限数据
	 */
	public SysMenuPermision findById(String id);
	/**  
	 * 方法描述：添加一个菜单权限实体
	 */
	public int add(SysMenuPermision menuPermision);
	/**  
	 * 方法描述：修改一个菜单权限实体
	 */
	public int mod(SysMenuPermision menuPermision);

	/**
	 * @description [按条件更新菜单权限]
	 */
	public int mod(SysMenuPermision menuPermision,
			SysMenuPermisionExample example);
	/**  
	 * 方法描述：根据id删除一个菜单权限对象
	 */
	public int del(String id);
	
	/**  
	 * 方法描述：根据条件删除菜单权限对象
	 */
	public int del(SysMenuPermisionExample example);
	/**  
	 * 方法描述：根据id数组删除菜单权限对象
	 */
	public void delete(String[] ids);
}

/*
 * MyBatis mapper for role-service links keyed by a String id; it offers insert, lookup by example
 * or key, and update by key, and it has no delete method.
 */
package com.jalnovia.aigov.system.dao;

import com.jalnovia.aigov.system.model.SysRoleService;
import com.jalnovia.aigov.system.model.SysRoleServiceExample;

import java.util.List;

/**
 * SYS_ROLE_SERVICE access.
 */
public interface SysRoleServiceMapper {
	int insert(SysRoleService record);

	List<SysRoleService> selectByExample(SysRoleServiceExample example);

	SysRoleService selectByPrimaryKey(String id);

	int updateByPrimaryKey(SysRoleService record);
}

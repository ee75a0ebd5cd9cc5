/*
 * Reads and writes role-service records through SysRoleServiceMapper. add gives each new record a
 * UUID id, and a record can be looked up by role id through a criteria query.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysRoleServiceMapper;
import com.jalnovia.aigov.system.model.SysRoleService;
import com.jalnovia.aigov.system.model.SysRoleServiceExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysRoleServiceSV;
import com.jalnovia.frame.utils.IdUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysRoleServiceSVImpl extends BaseService implements ISysRoleServiceSV {
	@Autowired
	private SysRoleServiceMapper mapper;
	
	@Override
	public SysRoleService getRoleServiceByRoleId(String roleId) throws Exception{
		SysRoleServiceExample example = new SysRoleServiceExample();
		SysRoleServiceExample.Criteria criteria = example.createCriteria();
		criteria.andRoleIdEqualTo(roleId);
		List<SysRoleService> list = mapper.selectByExample(example);
		// When several records share the role id, the first one returned is used. No order is set,
		// so the mapper's list order decides which one is first. With no match, the result is
		// null.
		if(list.size() > 0)
			return list.get(0);
		else
			return null;
	}

	@Override
	public SysRoleService findById(String id) throws Exception
	{
		return mapper.selectByPrimaryKey(id);
	}

	@Override
	public void mod(SysRoleService entity) throws Exception
	{
		// Uses the non-selective update by primary key, unlike the selective update used by the
		// role and organization services.
		mapper.updateByPrimaryKey(entity);
	}

	@Override
	public void add(SysRoleService entity) throws Exception
	{
		// Any id already on the entity is replaced before the insert.
		entity.setId(IdUtils.uuid());
		mapper.insert(entity);
	}
}

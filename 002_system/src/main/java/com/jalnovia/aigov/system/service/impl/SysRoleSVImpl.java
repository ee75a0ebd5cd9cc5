/*
 * Role service over SysRoleMapper: lookups, updates and deletes go to the mapper by key or by
 * SysRoleExample. add assigns a fresh UUID role id before inserting. saveRights checks that the
 * role and its id are present and then writes the role row through the selective update by key.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysMenuPermisionMapper;
import com.jalnovia.aigov.system.dao.SysOrgPermitionMapper;
import com.jalnovia.aigov.system.dao.SysRoleMapper;
import com.jalnovia.aigov.system.model.SysMenu;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.model.SysRoleExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysRoleSV;
import com.jalnovia.frame.exception.AIException;
import com.jalnovia.frame.utils.IdUtils;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysRoleSVImpl extends BaseService implements ISysRoleSV {
	@Autowired
	private SysRoleMapper sysRoleMapper;
	
	@Autowired
	private SysMenuPermisionMapper sysMenuPermitionMapper;
	
	@Autowired
	private SysOrgPermitionMapper sysOrgPermitionMapper;
	
	@Override
	public List<SysRole> findAll(Boolean isAll) {
		return null;
	}

	@Override
	public List<SysRole> find(Map<String, Object> condition) {
		return null;
	}

	@Override
	public List<SysRole> find(SysRoleExample sysRoleExample) {
		return sysRoleMapper.selectByExample(sysRoleExample);
	}

	@Override
	public SysRole findById(String roleId) {
		return sysRoleMapper.selectByPrimaryKey(roleId);
	}

	@Override
	public List<String> findOrgById(String roleId) {
		return null;
	}

	@Override
	public int add(SysRole sysRole) {
		// Any id already set on the role is overwritten, so callers read the new id back from the
		// same object after the call.
		sysRole.setRoleId(IdUtils.uuid());
		return sysRoleMapper.insert(sysRole);
	}

	@Override
	public int mod(SysRole record, SysRoleExample example) {
		// Uses the mapper's non-selective update by example, unlike mod(SysRole), which uses the
		// selective update by key.
		return sysRoleMapper.updateByExample(record, example);
	}

	@Override
	public int mod(SysRole sysRole) {
		return sysRoleMapper.updateByPrimaryKeySelective(sysRole);
	}

	@Override
	public int del(String roleId) {
		return sysRoleMapper.deleteByPrimaryKey(roleId);
	}

	@Override
	public int del(SysRoleExample sysRoleExample) {
		return sysRoleMapper.deleteByExample(sysRoleExample);
	}
	
	@Override
	public void saveRights(SysRole sysRole, List<String> menuIds, List<String> orgIds) throws Exception{
		// A missing role or role id throws AIException before anything is written.
		if(sysRole == null || null ==sysRole.getRoleId())
			throw new AIException("无法获取角色信息：对象不存在！");
		
		sysRoleMapper.updateByPrimaryKeySelective(sysRole);		
	}
	
	@Override
	public int countByExample(SysRoleExample example) {
		return sysRoleMapper.countByExample(example);
	}

	@Override
	public void delete(String[] ids) {
        // Null, empty and whitespace-only ids are skipped; each remaining id goes through
        // del(String) separately.
        if(ids != null){
            for(String id : ids){
                if(null != id && !id.trim().equals("")){
                    del(id);
                }
            }
        }
	}
	@Override
	public List<SysRole> findByOrgId(String orgId) {
		// Matches roles by their org id with one equality condition and no ordering.
		SysRoleExample example = new SysRoleExample();
		SysRoleExample.Criteria criteria = example.createCriteria();
		criteria.andOrgIdEqualTo(orgId);
		return sysRoleMapper.selectByExample(example);
	}

	@Override
	public List<SysMenu> findByRole(Map<String, Object> condition) {
		return null;
	}
	
}

/*
 * Manages user-to-role link rows through SysUserRoleMapper. It resolves a user's roles by reading
 * those links and then fetching each SysRole by id through SysRoleMapper. New links get a UUID id.
 * Deletes work by id, by example, by user id, or over an id array that skips blank entries.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysRoleMapper;
import com.jalnovia.aigov.system.dao.SysUserRoleMapper;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.model.SysUserRole;
import com.jalnovia.aigov.system.model.SysUserRoleExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysUserRoleSV;
import com.jalnovia.frame.utils.IdUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysUserRoleSVImpl extends BaseService implements ISysUserRoleSV {
	@Autowired
	private SysUserRoleMapper mapper;
	@Autowired
	private SysRoleMapper sysRoleMapper;

	public List<SysUserRole> findAll() {
		return mapper.selectByExample(new SysUserRoleExample());
	}

	public List<SysUserRole> find(SysUserRoleExample example) {
		return mapper.selectByExample(example);
	}

	public SysUserRole findById(String id) {
		return mapper.selectByPrimaryKey(id);
	}

	public int add(SysUserRole bean) {
		// Any id already on the bean is replaced before the insert.
		bean.setId(IdUtils.uuid());
		return mapper.insert(bean);
	}

	@Override
	public int mod(SysUserRole bean) {
		// Uses the non-selective update by key; the example variant below uses the selective
		// update.
		return mapper.updateByPrimaryKey(bean);
	}

	@Override
	public int mod(SysUserRole bean, SysUserRoleExample example) {
		return mapper.updateByExampleSelective(bean, example);
	}

	@Override
	public int del(String id) {
		return mapper.deleteByPrimaryKey(id);
	}
	
	@Override 
	public int delByUserId(String userId){
		// Builds one user-id condition and hands it to del(example), so all of the user's links
		// are removed in a single mapper call.
		SysUserRoleExample example = new SysUserRoleExample();
		SysUserRoleExample.Criteria criteria = example.createCriteria();
		criteria.andUserIdEqualTo(userId);
		return del(example);
	}

	@Override public int del(SysUserRoleExample example) {
		return mapper.deleteByExample(example);
	}

	@Override public void delete(String[] ids) {
        // Null, empty and whitespace-only ids are skipped; a null array does nothing.
        if(ids != null){
            for(String id : ids){
                if(null != id && !id.trim().equals("")){
                    del(id);
                }
            }
        }
	}

	@Override
	public List<SysRole> findByUserId(String id) {
		// Returns null, not an empty list, when the user has no links. Links whose role is not
		// found are skipped, so the list can be shorter than the link count. There is one role
		// query per link: 3 links cost 3 selectByPrimaryKey calls after the link query, and
		// duplicate links add the same role twice.
		List<SysRole> roles = null;
		SysUserRoleExample example = new SysUserRoleExample();
		SysUserRoleExample.Criteria criteria = example.createCriteria();
		criteria.andUserIdEqualTo(id);
		List<SysUserRole> userRoles =  find(example);
		if(null != userRoles && !userRoles.isEmpty()){
			roles = new ArrayList<SysRole>();
			for (SysUserRole userRole : userRoles) {
				if(null != userRole){
					SysRole role = sysRoleMapper.selectByPrimaryKey(userRole.getRoleId());
					if(null != role){
						roles.add(role);
					}
				}
			}
		}
		return roles;
	}
	
	@Override
	public List<SysUserRole> findByUid(String userId) {
		// Returns the raw link rows for the user, while findByUserId resolves them to roles.
		SysUserRoleExample example = new SysUserRoleExample();
		SysUserRoleExample.Criteria criteria = example.createCriteria();
		criteria.andUserIdEqualTo(userId);
		return find(example);	
	}
}

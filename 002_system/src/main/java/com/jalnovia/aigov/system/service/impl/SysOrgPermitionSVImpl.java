/*
 * Gives plain create, read, update and delete access to rows that link orgs to roles, by passing
 * each call through to the injected mapper. add assigns a new UUID before inserting, and the array
 * delete calls the single-id del for each usable id.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysOrgPermitionMapper;
import com.jalnovia.aigov.system.model.SysOrgPermition;
import com.jalnovia.aigov.system.model.SysOrgPermitionExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysOrgPermitionSV;
import com.jalnovia.frame.utils.IdUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功  能: 机构、部门表与角色关系服务处理
 *
 */
@Service
public class SysOrgPermitionSVImpl extends BaseService implements ISysOrgPermitionSV{
	@Autowired
	private SysOrgPermitionMapper sysPermitionMapper;

	@Override
	public List<SysOrgPermition> findAll() {
		// An example with no criteria selects every link row.
		return sysPermitionMapper.selectByExample(new SysOrgPermitionExample());
	}

	@Override
	public List<SysOrgPermition> find(SysOrgPermitionExample example) {
		return sysPermitionMapper.selectByExample(example);
	}

	@Override
	public SysOrgPermition findById(String id) {
		return sysPermitionMapper.selectByPrimaryKey(id);
	}

	@Override
	public int add(SysOrgPermition permition) {
		// Any preset id is replaced, so each insert gets a fresh key.
		permition.setId(IdUtils.uuid());
		return sysPermitionMapper.insert(permition);
	}

	@Override
	public int mod(SysOrgPermition permition) {
		// Full-row update: null fields overwrite their columns, unlike the selective overload
		// below.
		return sysPermitionMapper.updateByPrimaryKey(permition);
	}

	@Override
	public int mod(SysOrgPermition permition, SysOrgPermitionExample example) {
		return sysPermitionMapper.updateByExampleSelective(permition, example);
	}

	@Override
	public int del(String id) {
		return sysPermitionMapper.deleteByPrimaryKey(id);
	}

	@Override
	public int del(SysOrgPermitionExample example) {
		return sysPermitionMapper.deleteByExample(example);
	}

	@Override
	public void delete(String[] ids) {
		// A null array does nothing and null or blank ids are skipped. Per-row counts are not
		// returned.
		if (ids != null) {
			for (String id : ids) {
				if(null != id && !id.trim().equals("")){
					this.del(id);
				}
			}
		}
	}

}

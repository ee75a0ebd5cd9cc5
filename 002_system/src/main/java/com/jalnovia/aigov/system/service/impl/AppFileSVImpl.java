/*
 * Implements the app file service as thin calls onto the generated AppFileMapper, each building at
 * most one example and making a single mapper call. Files are tied to an owner through a pid
 * column, which delByPid and findByPid filter on.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.AppFileMapper;
import com.jalnovia.aigov.system.model.AppFile;
import com.jalnovia.aigov.system.model.AppFileExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.IAppFileSV;
import com.jalnovia.frame.utils.IdUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppFileSVImpl extends BaseService implements IAppFileSV {
	@Autowired
	private AppFileMapper appFileMapper;
	@Override
	public List<AppFile> find(AppFileExample example) {
		return appFileMapper.selectByExample(example);
	}

	@Override
	public AppFile findById(String id) {
		return appFileMapper.selectByPrimaryKey(id);
	}

	@Override
	public int add(AppFile bean) {
		// A null or blank id is replaced with a fresh uuid, while a caller-supplied id is kept. A
		// null bean skips this and reaches insert unchanged.
		if(null!=bean && (null==bean.getId() || bean.getId().trim().equals("")) ){
			bean.setId(IdUtils.uuid());
		}
		return appFileMapper.insert(bean);
	}

	@Override
	public int update(AppFile record,  AppFileExample example) {
		return appFileMapper.updateByExample(record, example);
	}
	@Override
	public int update(AppFile record) {
		// Selective update: under MyBatis Generator's updateByPrimaryKeySelective, only the
		// non-null fields of record are written.
		return appFileMapper.updateByPrimaryKeySelective(record);
	}

	@Override
	public int updateWithBLOBs(AppFile record) {
		return appFileMapper.updateByPrimaryKeyWithBLOBs(record);
	}

	@Override
	public int del(String id) {
		return appFileMapper.deleteByPrimaryKey(id);
	}

	@Override
	public int del(AppFileExample example) {
		return appFileMapper.deleteByExample(example);
	}

	@Override
	public int countByExample(AppFileExample example) {
		return appFileMapper.countByExample(example);
	}

	@Override
	public int delByPid(String pid) {
		AppFileExample example = new AppFileExample();
		AppFileExample.Criteria criteria = example.createCriteria();
		criteria.andPidEqualTo(pid);
		// Removes every file row with this pid and returns how many went.
		return appFileMapper.deleteByExample(example);
	}

	@Override
	public AppFile findByPid(String pid) {
		AppFile file = null;
		AppFileExample example = new AppFileExample();
		AppFileExample.Criteria criteria = example.createCriteria();
		criteria.andPidEqualTo(pid);
		// Unlike find, this uses the WithBLOBs select, so BLOB columns are loaded too. With
		// several matches the first row returned wins (no order is set), and with none the result
		// stays null.
		List<AppFile> files = appFileMapper.selectByExampleWithBLOBs(example);
		if(null != files && !files.isEmpty()) {
			file = files.get(0);
		}
		return file;
	}
}

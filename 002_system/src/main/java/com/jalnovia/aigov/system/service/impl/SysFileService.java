/*
 * Manages file records that hang off a parent id (pid) in SYS_FILE through SysFileMapper. Records
 * can be created, deleted or moved between parents. Queries choose between the WithBLOBs mapper
 * variants, which include the content columns, and the plain ones. One method bypasses the mapper
 * and issues parameterised SQL through DBUtil on the BaseService connection. The class has no
 * @Transactional, so each call's transaction behaviour depends on the caller and the connection.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysFileMapper;
import com.jalnovia.aigov.system.model.SysFile;
import com.jalnovia.aigov.system.model.SysFileExample;
import com.jalnovia.aigov.system.model.SysFileExample.Criteria;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysFileService;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.utils.DBUtil;
import com.jalnovia.frame.utils.IdUtils;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 文件信息表 service
 */
@Service
public class SysFileService extends BaseService implements ISysFileService {
	private static Log logger = LogFactory.getLog(SysFileService.class);

	@Autowired
	private SysFileMapper sysFileMapper;

	@Override
	public int add(SysFile record) throws Exception {
		// A caller-supplied id is kept. A uuid is generated only when the id is null or empty.
		if (StringUtils.isEmpty(record.getId())) {
			record.setId(IdUtils.uuid());
		}
		return this.sysFileMapper.insert(record);
	}

	@Override
	public int delete(String id) throws Exception {
		return this.sysFileMapper.deleteByPrimaryKey(id);
	}

	@Override
	public int delete(String[] ids) throws Exception {
		SysFileExample example = new SysFileExample();
		Criteria criteria = example.createCriteria();
		// All ids are removed with one IN delete, and the affected row count is returned. A null
		// array fails in Arrays.asList.
		criteria.andIdIn(Arrays.asList(ids));
		return this.sysFileMapper.deleteByExample(example);
	}

	@Override
	public void deleteByPid(String pid) throws Exception {

		// An empty or null pid skips the delete entirely, so no criteria-less delete is ever
		// issued from here.
		if (StringUtils.isNotEmpty(pid)) {
			SysFileExample example = new SysFileExample();
			example.createCriteria().andPidEqualTo(pid);
			this.sysFileMapper.deleteByExample(example);
		}
	}

	@Override
	public void delete(String relationalTable, String pid) throws Exception {
		SysFileExample example = new SysFileExample();
		Criteria criteria = example.createCriteria();
		criteria.andPidEqualTo(pid);
		// A row is removed only when both pid and relationalTable match.
		criteria.andRelationalTableEqualTo(relationalTable);
		this.sysFileMapper.deleteByExample(example);
	}

	@Override
	public int update(SysFile record) throws Exception {
		// Uses the WithBLOBs variant, so content columns are written along with the other fields.
		// updateWithBLOBs does the same.
		return this.sysFileMapper.updateByPrimaryKeyWithBLOBs(record);
	}

	@Override
	public SysFile find(String id) throws Exception {
		return this.sysFileMapper.selectByPrimaryKey(id);
	}

	@Override
	public int count(SysFileExample example) throws Exception {
		return this.sysFileMapper.countByExample(example);
	}

	@Override
	public List<SysFile> select(SysFileExample example) {
		return this.sysFileMapper.selectByExample(example);
	}

	@Override
	public List<SysFile> select(SysFileExample example, Page page) throws Exception {
		int count = count(example);
		if (count > 0) {
			page.setRowCount(count);
			return this.sysFileMapper.selectByExampleWithRowbounds(example, page);
		}
		return null;
	}

	@Override
	public void updatePid(String id, String pid) throws Exception {
		// Wraps the single id in an array so both overloads share one code path.
		this.updatePid(new String[] { id }, pid);
	}

	@Override
	public void updatePid(String[] ids, String pid) throws Exception {
		if (ids != null && ids.length > 0) {
			// one bound placeholder per id
			StringBuilder placeholders = new StringBuilder();
			// Slot 0 holds pid for the SET placeholder, and the ids follow in order. For example,
			// ids ["a","b"] with pid "p" give "in(?,?)" bound to ["p","a","b"]. A null or empty
			// array does nothing.
			Object[] params = new Object[ids.length + 1];
			params[0] = pid;
			for (int i = 0; i < ids.length; i++) {
				placeholders.append(i == 0 ? "?" : ",?");
				params[i + 1] = ids[i];
			}
			DBUtil.executeUpdate(this.getConnection(),
					"update SYS_FILE set pid=? where id in(" + placeholders + ")", params);
		}
	}

	@Override
	public SysFile findByPid(String pid) throws Exception {
		SysFile sysFile = null;
		SysFileExample example = new SysFileExample();
		Criteria criteria = example.createCriteria();
		criteria.andPidEqualTo(pid);
		// Loads matches with their content columns and returns only the first one, or null when
		// none match.
		List<SysFile> files = this.sysFileMapper.selectByExampleWithBLOBs(example);
		if (null != files && !files.isEmpty()) {
			sysFile = files.get(0);
		}
		return sysFile;
	}

	@Override
	public int updateWithBLOBs(SysFile bean) throws Exception {
		return this.sysFileMapper.updateByPrimaryKeyWithBLOBs(bean);
	}

	@Override
	public int delByPid(String pid) throws Exception {
		SysFileExample example = new SysFileExample();
		Criteria criteria = example.createCriteria();
		criteria.andPidEqualTo(pid);
		return this.sysFileMapper.deleteByExample(example);
	}

	@Override
	public List<SysFile> selectWithBLOBs(SysFileExample example) throws Exception {
		return this.sysFileMapper.selectByExampleWithBLOBs(example);
	}

	@Override
	public SysFile findByPidNoContent(String pid) throws Exception {
		SysFile sysFile = null;
		SysFileExample example = new SysFileExample();
		Criteria criteria = example.createCriteria();
		criteria.andPidEqualTo(pid);
		// Uses the plain selectByExample rather than the WithBLOBs variant that findByPid uses, so
		// the record comes back without its content columns.
		List<SysFile> files = this.sysFileMapper.selectByExample(example);
		if (null != files && !files.isEmpty()) {
			sysFile = files.get(0);
		}
		return sysFile;
	}

	@Override
	public void deleteByPid(String[] pids) throws Exception {
		SysFileExample example = new SysFileExample();
		Criteria criteria = example.createCriteria();
		// pids must not be null.
		criteria.andPidIn(Arrays.asList(pids));
		this.sysFileMapper.deleteByExample(example);

	}

	@Override
	public List<SysFile> findListByPid(String pid) throws Exception {
		SysFileExample example = new SysFileExample();
		Criteria criteria = example.createCriteria();
		criteria.andPidEqualTo(pid);
		// Returns every file under pid, content included. No match gives an empty list from the
		// mapper.
		return this.sysFileMapper.selectByExampleWithBLOBs(example);
	}

}

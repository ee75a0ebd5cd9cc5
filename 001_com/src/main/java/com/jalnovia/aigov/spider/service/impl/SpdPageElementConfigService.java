/*
 * Implements element configuration CRUD over SpdPageElementConfigMapper. It adds UUID ids and
 * creation times on insert, and offers pid-based select and delete that group elements under one
 * page configuration. SpiderService drives these calls when it saves or removes a page:
 * deleteByPid clears the old elements, then add inserts each new one with its pid already set. The
 * paged select counts matches first, records the count on the Page, then fetches the rows.
 */
package com.jalnovia.aigov.spider.service.impl;

import com.jalnovia.aigov.spider.dao.SpdPageElementConfigMapper;
import com.jalnovia.aigov.spider.model.SpdPageElementConfig;
import com.jalnovia.aigov.spider.model.SpdPageElementConfigExample;
import com.jalnovia.aigov.spider.service.ISpdPageElementConfigService;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.utils.IdUtils;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpdPageElementConfigService extends BaseService implements ISpdPageElementConfigService {
	private static Logger log = Logger.getLogger(SpdPageElementConfigService.class);
	
	@Autowired
	private SpdPageElementConfigMapper elementConfigMapper;

	@Override
	public void add(SpdPageElementConfig bean) throws Exception {
		// A fresh id is always assigned here, overwriting any id the bean carried. Re-added
		// elements therefore get new keys every time a page is saved.
		bean.setId(IdUtils.uuid());
		bean.setCreateTime(new Date());
		elementConfigMapper.insert(bean);
	}

	@Override
	public void update(SpdPageElementConfig bean) throws Exception {
		elementConfigMapper.updateByPrimaryKey(bean);
	}

	@Override
	public void delete(String id) throws Exception {
		elementConfigMapper.deleteByPrimaryKey(id);
	}

	@Override
	public void delete(String[] ids) throws Exception {
		// A null array does nothing; otherwise each id becomes a separate delete call.
		if(ids != null) {
			for(String id : ids) {
				delete(id);
			}
		}
	}

	@Override
	public SpdPageElementConfig find(String id) throws Exception {
		return elementConfigMapper.selectByPrimaryKey(id);
	}

	@Override
	public int count(SpdPageElementConfigExample example) throws Exception {
		return elementConfigMapper.countByExample(example);
	}

	@Override
	public List<SpdPageElementConfig> select(SpdPageElementConfigExample example) throws Exception {
		return elementConfigMapper.selectByExample(example);
	}

	@Override
	public List<SpdPageElementConfig> select(SpdPageElementConfigExample example, Page page) throws Exception {
		// The count is taken with the same criteria, so the row total set on the Page matches the
		// rows the windowed query can return.
		int count = count(example);
		if(count > 0) {
			page.setRowCount(count);
			return elementConfigMapper.selectByExampleWithRowbounds(example, page);
		} else {
			// Null, not an empty list, signals that nothing matched.
			return null;
		}
	}

	@Override
	public List<SpdPageElementConfig> selectByPid(String pid) throws Exception {
		// Matches on pid equality only. No order clause is set, so the order of the returned rows
		// is not fixed here.
		SpdPageElementConfigExample example = new SpdPageElementConfigExample();
		example.createCriteria().andPidEqualTo(pid);
		return select(example);
	}

	@Override
	public void deleteByPid(String pid) throws Exception {
		// A single statement removes all elements of one page, however many exist. Zero matches is
		// not treated as an error, since the count returned by the mapper is ignored.
		SpdPageElementConfigExample example = new SpdPageElementConfigExample();
		example.createCriteria().andPidEqualTo(pid);
		elementConfigMapper.deleteByExample(example);
		
	}

}

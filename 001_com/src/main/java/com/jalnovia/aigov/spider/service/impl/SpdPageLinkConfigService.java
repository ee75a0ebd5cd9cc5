/*
 * Implements link configuration CRUD over SpdPageLinkConfigMapper. It adds a UUID id and creation
 * time on insert, and offers select and delete by pid so links can be handled per page
 * configuration. SpiderService calls deleteByPid and then add for each link when a page is saved,
 * and deleteByPid before removing the page itself. Paged selection counts matches first, stores
 * the count on the Page, and then reads the row window.
 */
package com.jalnovia.aigov.spider.service.impl;

import com.jalnovia.aigov.spider.dao.SpdPageLinkConfigMapper;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfig;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfigExample;
import com.jalnovia.aigov.spider.service.ISpdPageLinkConfigService;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.utils.IdUtils;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpdPageLinkConfigService extends BaseService implements ISpdPageLinkConfigService {
	private static Logger log = Logger.getLogger(SpdPageLinkConfigService.class);
	
	@Autowired
	private SpdPageLinkConfigMapper pageLinkConfigMapper;

	@Override
	public void add(SpdPageLinkConfig bean) throws Exception {
		// Any incoming id is replaced by a new UUID, and the bean is changed in place so the
		// caller sees the key.
		bean.setId(IdUtils.uuid());
		bean.setCreateTime(new Date());
		pageLinkConfigMapper.insert(bean);
	}

	@Override
	public void update(SpdPageLinkConfig bean) throws Exception {
		pageLinkConfigMapper.updateByPrimaryKey(bean);
	}

	@Override
	public void delete(String id) throws Exception {
		pageLinkConfigMapper.deleteByPrimaryKey(id);
	}

	@Override
	public void delete(String[] ids) throws Exception {
		// Null input is ignored; each id is removed with its own mapper call.
		if(ids != null) {
			for(String id : ids) {
				delete(id);
			}
		}
	}

	@Override
	public SpdPageLinkConfig find(String id) throws Exception {
		return pageLinkConfigMapper.selectByPrimaryKey(id);
	}

	@Override
	public int count(SpdPageLinkConfigExample example) throws Exception {
		return pageLinkConfigMapper.countByExample(example);
	}

	@Override
	public List<SpdPageLinkConfig> select(SpdPageLinkConfigExample example) throws Exception {
		return pageLinkConfigMapper.selectByExample(example);
	}

	@Override
	public List<SpdPageLinkConfig> select(SpdPageLinkConfigExample example, Page page) throws Exception {
		// The total from count is set on the Page before the windowed query, and a zero count
		// skips that query entirely.
		int count = count(example);
		if(count > 0) {
			page.setRowCount(count);
			return pageLinkConfigMapper.selectByExampleWithRowbounds(example, page);
		} else {
			// Returns null instead of an empty list when no link matches.
			return null;
		}
	}

	@Override
	public List<SpdPageLinkConfig> selectByPid(String pid) throws Exception {
		// The criteria is pid equality alone, with no order clause, so the order of the links is
		// not fixed here.
		SpdPageLinkConfigExample example = new SpdPageLinkConfigExample();
		example.createCriteria().andPidEqualTo(pid);
		return select(example);
	}

	@Override
	public void deleteByPid(String pid) throws Exception {
		// Deletes every link of the given page at once; the mapper's affected-row count is not
		// checked.
		SpdPageLinkConfigExample example = new SpdPageLinkConfigExample();
		example.createCriteria().andPidEqualTo(pid);
		pageLinkConfigMapper.deleteByExample(example);
	}

}

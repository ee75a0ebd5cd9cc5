/*
 * Implements page configuration CRUD by delegating to SpdPageConfigMapper. The only extras are id
 * generation, creation timestamps and page-count bookkeeping. add fills a fresh UUID id and the
 * creation time before inserting, and SpiderService relies on this to read back the new id. The
 * paged select first counts matches and stores the count on the Page, then fetches the rows
 * through the same Page as RowBounds.
 */
package com.jalnovia.aigov.spider.service.impl;

import com.jalnovia.aigov.spider.dao.SpdPageConfigMapper;
import com.jalnovia.aigov.spider.model.SpdPageConfig;
import com.jalnovia.aigov.spider.model.SpdPageConfigExample;
import com.jalnovia.aigov.spider.service.ISpdPageConfigService;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.utils.IdUtils;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpdPageConfigService extends BaseService implements ISpdPageConfigService {
	private static Logger log = Logger.getLogger(SpdPageConfigService.class);
	
	@Autowired
	private SpdPageConfigMapper pageConfigMapper;
	
	@Override
	public void add(SpdPageConfig bean) throws Exception {
		// The id is written into the caller's bean, so after add returns the caller can read the
		// generated key from it.
		bean.setId(IdUtils.uuid());
		bean.setCreateTime(new Date());
		pageConfigMapper.insert(bean);
	}
	
	@Override
	public void add2(SpdPageConfig bean) throws Exception {
		// No id is generated here, so the bean must already carry its id; only the creation time
		// is set.
		bean.setCreateTime(new Date());
		pageConfigMapper.insert(bean);
	}

	@Override
	public void update(SpdPageConfig bean) throws Exception {
		pageConfigMapper.updateByPrimaryKey(bean);
	}

	@Override
	public void delete(String id) throws Exception {
		pageConfigMapper.deleteByPrimaryKey(id);
	}

	@Override
	public void delete(String[] ids) throws Exception {
		// A null array does nothing, and each id is deleted through its own mapper call.
		if(ids != null) {
			for(String id : ids) {
				delete(id);
			}
		}
	}

	@Override
	public SpdPageConfig find(String id) throws Exception {
		return pageConfigMapper.selectByPrimaryKey(id);
	}


	@Override
	public List<SpdPageConfig> select(SpdPageConfigExample example) throws Exception {
		return pageConfigMapper.selectByExample(example);
	}

	@Override
	public List<SpdPageConfig> select(SpdPageConfigExample example, Page page) throws Exception {
		// Counting first lets an empty match skip the row query and gives the Page its total
		// before the rows are fetched.
		int count = count(example);
		if(count > 0) {
			page.setRowCount(count);
			return pageConfigMapper.selectByExampleWithRowbounds(example, page);
		} else {
			// Callers get null, not an empty list, when no row matches.
			return null;
		}
	}

	@Override
	public List<SpdPageConfig> selectAll() throws Exception {
		SpdPageConfigExample example = new SpdPageConfigExample();
		// Sorts newest first on CREATE_TIME with no filter, so every page configuration row is
		// loaded.
		example.setOrderByClause("CREATE_TIME desc");
		return pageConfigMapper.selectByExample(example);
	}

	@Override
	public int count(SpdPageConfigExample example) throws Exception {
		return pageConfigMapper.countByExample(example);
	}

}

/*
 * Persists the sequence rows that SysCodeSVImpl advances when it fills the sequence token, passing
 * every call straight to SysCodeSequenceMapper. add assigns a fresh UUID key, and update writes
 * the full row by primary key. The two paging methods differ in how they treat an empty result.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysCodeSequenceMapper;
import com.jalnovia.aigov.system.model.SysCodeSequence;
import com.jalnovia.aigov.system.model.SysCodeSequenceExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysCodeSequenceSV;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;
import com.jalnovia.frame.utils.IdUtils;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysCodeSequenceSVImpl extends BaseService implements ISysCodeSequenceSV {
    @Autowired
    private SysCodeSequenceMapper mapper;

    public int add(SysCodeSequence bean) throws Exception{
    // Overwrites any incoming id and leaves the generated key on the bean for the caller.
    bean.setSequenceId(IdUtils.uuid());
        return mapper.insert(bean);
    }
    public int delete(String id) throws Exception{
        return mapper.deleteByPrimaryKey(id);
    }
    public int delete(String[] ids) throws Exception{
        SysCodeSequenceExample example = new SysCodeSequenceExample();
        SysCodeSequenceExample.Criteria criteria = example.createCriteria();
        criteria.andSequenceIdIn(Arrays.asList(ids));
        return mapper.deleteByExample(example);
    }
    public int update(SysCodeSequence bean) throws Exception{
        // Writes every column of the row by key; getCodeNum stores the advanced value, update date
        // and reset flag this way.
        return mapper.updateByPrimaryKey(bean);
    }
    public SysCodeSequence find(String id) throws Exception{
        return mapper.selectByPrimaryKey(id);
    }
    public List<SysCodeSequence> selectAll() throws Exception{
        SysCodeSequenceExample example = new SysCodeSequenceExample();
        return mapper.selectByExample(example);
    }
    public int count(SysCodeSequenceExample example) throws Exception{
        return mapper.countByExample(example);
    }
    public List<SysCodeSequence> select(SysCodeSequenceExample example){
        return mapper.selectByExample(example);
    }
    /**
     * Returns null instead of an empty list when the count is zero, and only in that case skips
     * setting the page's row count.
     */
    public List<SysCodeSequence> select(SysCodeSequenceExample example, Page page) throws Exception{
        int count = count(example);
        if(count > 0){
            page.setRowCount(count);
            return mapper.selectByExampleWithRowbounds(example, page);
        }
        return null;
    }	

	/**
	 * Always records the count, even zero, and returns a wrapper holding both the page and the
	 * rows.
	 */
	public PagedList<SysCodeSequence> find(Page pager, SysCodeSequenceExample example) {
		int count = mapper.countByExample(example);
		pager.setRowCount(count);
		List<SysCodeSequence> list = mapper.selectByExampleWithRowbounds(example, pager);
		PagedList<SysCodeSequence> pagedList = new PagedList<SysCodeSequence>();
		pagedList.setPage(pager);
		pagedList.setResults(list);
		return pagedList;
    }
}

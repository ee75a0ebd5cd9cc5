/*
 * Handles organization lookups and edits by passing SysOrgExample criteria or primary keys to
 * SysOrgMapper. It adds a paged query and turns organization rows into ZTreeNode entries for a
 * tree widget. The paged find runs a count and then a row-bounded select against the same example,
 * so the returned Page carries the total next to the current rows. delete(String[]) and
 * findZTreeRootNode go through this class's own del and find methods rather than calling the
 * mapper directly.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysOrgMapper;
import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysOrgExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;
import com.jalnovia.frame.model.ZTreeNode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysOrgSVImpl  extends BaseService implements ISysOrgSV {
	@Autowired
	private SysOrgMapper sysOrgMapper;
	
	/**
	 * The total is stored on the pager before the select uses that same pager as its row bounds.
	 * The returned PagedList therefore holds both the total and only the current page of rows.
	 */
	public PagedList<SysOrg> find(Page pager, SysOrgExample sysOrgExample){
        int count  = sysOrgMapper.countByExample(sysOrgExample);
        pager.setRowCount(count);
        List<SysOrg> list = sysOrgMapper.selectByExampleWithRowbounds(sysOrgExample, pager);
        PagedList<SysOrg> pagedList = new PagedList<SysOrg>();
        pagedList.setPage(pager);
        pagedList.setResults(list);
		return pagedList;
	}

	@Override
	public List<SysOrg> findAll() {
		return null;
	}

	@Override
	public List<SysOrg> findAll(Boolean isAll) {
		return null;
	}

	@Override
	public List<SysOrg> find(SysOrgExample example) {		
		return sysOrgMapper.selectByExample(example);
	}

	@Override
	public List<SysOrg> find(SysOrgExample example, UserSession userSession) {
			return sysOrgMapper.selectByExample(example);
	}

	@Override
	public SysOrg findById(String orgId) {
		return sysOrgMapper.selectByPrimaryKey(orgId);
	}

	@Override
	public int add(SysOrg sysOrg) {
		 return sysOrgMapper.insert(sysOrg);
	}

	@Override
	public int mod(SysOrg sysOrg) {
		return sysOrgMapper.updateByPrimaryKeySelective(sysOrg);
	}

	@Override
	public int mod(SysOrg sysOrg, SysOrgExample sysOrgExample) {
		return sysOrgMapper.updateByExampleSelective(sysOrg, sysOrgExample);
	}

	@Override
	public int del(String orgId) {
		return sysOrgMapper.deleteByPrimaryKey(orgId);
	}

	@Override
	public int del(SysOrgExample sysOrgExample) {
		return sysOrgMapper.deleteByExample(sysOrgExample);
	}

	/**
	 * Skips null, empty and whitespace-only ids: {"a", " ", null} deletes only "a". A null array
	 * does nothing, and each remaining id is removed by its own del call.
	 */
	@Override
	public void delete(String[] ids) {
        if(ids != null){
            for(String id : ids){
                if(null != id && !id.trim().equals("")){
                    del(id);
                }
            }
        }
	}

	@Override
	public List<ZTreeNode> findZTreeRootNode(UserSession userSession) {
		// No conditions are added to the criteria, so the query is not narrowed by any
		// organization field.
		SysOrgExample sysOrgExample = new SysOrgExample();
		sysOrgExample.createCriteria();
		List<ZTreeNode> nodeList = new ArrayList<ZTreeNode>();
		List<SysOrg> list = find(sysOrgExample, userSession);
		if (list != null) {
			for (SysOrg bean : list) {
				ZTreeNode node = new ZTreeNode();
				// If an id or parent id is null, String.valueOf turns it into the text "null". A
				// row with no parent therefore gets pId "null" rather than a null pId.
				node.setId(String.valueOf(bean.getOrgId()));
				node.setName(bean.getOrgName());
				node.setpId(String.valueOf(bean.getParentOrgId()));
				// Only org type "2" is shown as a leaf. Any other type, including null, is marked
				// as expandable.
				node.setIsParent(!StringUtils.equals(bean.getOrgType(), "2"));
				nodeList.add(node);
			}
		}
		return nodeList;
	}

	@Override
	public int countById(SysOrgExample example, UserSession userSession) {
		return 0;
	}

    /**
     * Unlike find(Page, example), this neither counts nor sets the pager's row count. Callers that
     * need the total call count(example) as well.
     */
    @Override
    public List<SysOrg> select(Page pager, SysOrgExample sysOrgExample) {
        List<SysOrg> list = sysOrgMapper.selectByExampleWithRowbounds(sysOrgExample, pager);
        return list;
    }

    @Override
    public int count(SysOrgExample example) {
        int count  = sysOrgMapper.countByExample(example);
        return count;
    }

}

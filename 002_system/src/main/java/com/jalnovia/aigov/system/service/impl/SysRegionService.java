/*
 * Region persistence service whose methods pass straight to SysRegionMapper, with the class-level
 * @Transactional applying Spring transactions to its public calls. Tree queries are built as
 * criteria: selectChildren combines a code pattern and a level check from SysRegion helpers, and
 * selectRegions filters by level alone. The paged select counts first and only fetches rows when
 * something matches.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysRegionMapper;
import com.jalnovia.aigov.system.model.SysRegion;
import com.jalnovia.aigov.system.model.SysRegionExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysRegionService;
import com.jalnovia.frame.model.Page;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class SysRegionService extends BaseService implements ISysRegionService
{
	@Autowired
	private SysRegionMapper sysRegionMapper;
	
	@Override
	public void add(SysRegion record) throws Exception
	{
		sysRegionMapper.insert(record);
	}

	@Override
	public void update(SysRegion record) throws Exception
	{
		sysRegionMapper.updateByPrimaryKey(record);
	}

	@Override
	public void delete(String regionCode) throws Exception
	{
		sysRegionMapper.deleteByPrimaryKey(regionCode);
	}

	@Override
	public void delete(String[] regionCodes) throws Exception
	{
		// A null array does nothing. Each code, including a null entry, is passed as it is to
		// delete(String).
		if(regionCodes != null){
            for(String id : regionCodes){
                delete(id);
            }
        }
	}

	@Override
	public SysRegion find(String regionCode) throws Exception
	{
		return sysRegionMapper.selectByPrimaryKey(regionCode);
	}

	@Override
	public int count(SysRegionExample example) throws Exception
	{
		return sysRegionMapper.countByExample(example);
	}

	@Override
	public List<SysRegion> select(SysRegionExample example) throws Exception
	{
		return sysRegionMapper.selectByExample(example);
	}

	@Override
	public List<SysRegion> select(SysRegionExample example, Page page) throws Exception
	{
		// Returns null rather than an empty list when nothing matches, and then the page's row
		// count is left untouched. Callers must check for null.
		int count = count(example);
		if(count > 0){
			page.setRowCount(count);
			return sysRegionMapper.selectByExampleWithRowbounds(example, page);
		}
		return null;
	}

	@Override
	//查询区划的子节点，可选包含孙子节点及自身，按区划编码排序
	public List<SysRegion> selectChildren(String regionCode, boolean isIncludeGrandchild, boolean includeSelf) throws Exception
	{
		SysRegionExample example = new SysRegionExample();
		SysRegionExample.Criteria criteria = example.createCriteria();
		// When both flags are true, the like pattern from SysRegion.getRegionCodeLikeForChildren
		// is the only filter. The checks below only narrow it.
		criteria.andRegionCodeLike(SysRegion.getRegionCodeLikeForChildren(regionCode));
		if(!includeSelf){//排除自身
			criteria.andRegionCodeNotEqualTo(regionCode);
		}
		if(!isIncludeGrandchild){//仅包含直接子节点，不包括孙子节点
			// Direct children are taken to be one level below the region. For example, a code at
			// level 2 keeps only rows whose region level is 3.
			int regionLevel = SysRegion.getRegionLevel(regionCode);
			regionLevel ++;
			criteria.andRegionLevelEqualTo(regionLevel);
		}
		// Sorts by the code column, so results come back in code order, not in order_no order.
		example.setOrderByClause("REGION_CODE");//按照区划编码排序
		return select(example);
	}

	@Override
	public List<SysRegion> selectRegions(int regionLevel) throws Exception
	{
		SysRegionExample example = new SysRegionExample();
		SysRegionExample.Criteria criteria = example.createCriteria();
		criteria.andRegionLevelEqualTo(regionLevel);
		return select(example);
	}
	

}

/*
 * Contract for code sequence records, covering create, update, delete by id or id array, lookup by
 * id, listing all, counting, and example selection with and without a Page.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysCodeSequence;
import com.jalnovia.aigov.system.model.SysCodeSequenceExample;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;

import java.util.List;

public interface ISysCodeSequenceSV {
	public int add(SysCodeSequence entity) throws Exception;

	public int delete(String id) throws Exception;
	
	public int delete(String[] ids) throws Exception;
	
	public int update(SysCodeSequence entity) throws Exception;
	
	public SysCodeSequence find(String id) throws Exception;
	
	public List<SysCodeSequence> selectAll()throws Exception;
	
	public int count(SysCodeSequenceExample example) throws Exception;
	
	public List<SysCodeSequence> select(SysCodeSequenceExample example) throws Exception;
	
	public List<SysCodeSequence> select(SysCodeSequenceExample example, Page page) throws Exception;
	
	/**
	 * Returns a PagedList and, unlike the other methods, declares no checked exception.
	 */
	PagedList<SysCodeSequence> find(Page page, SysCodeSequenceExample searchCond);
}

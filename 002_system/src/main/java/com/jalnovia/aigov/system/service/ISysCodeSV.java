/*
 * Contract for code records, covering create, delete by id or ids, update, lookup, counting and
 * example queries. getCodeNum returns a String built for a code entity, with an overload that also
 * takes a docword.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysCode;
import com.jalnovia.aigov.system.model.SysCodeExample;
import com.jalnovia.frame.model.Page;
import com.jalnovia.frame.model.PagedList;

import java.util.List;

public interface ISysCodeSV {
	public int add(SysCode entity) throws Exception;

	public int delete(String id) throws Exception;
	
	public int delete(String[] ids) throws Exception;
	
	public int update(SysCode entity) throws Exception;
	
	public SysCode find(String id) throws Exception;
	
	public List<SysCode> selectAll()throws Exception;
	
	public int count(SysCodeExample example) throws Exception;
	
	public List<SysCode> select(SysCodeExample example) throws Exception;
	
	public List<SysCode> select(SysCodeExample example, Page page) throws Exception;
	
	/**
	 * Unlike the other methods, find declares no checked exception.
	 */
	PagedList<SysCode> find(Page page, SysCodeExample searchCond);
	
	public String getCodeNum(SysCode entity)throws Exception;

	public String getCodeNum(SysCode entity,String docword)throws Exception;

}

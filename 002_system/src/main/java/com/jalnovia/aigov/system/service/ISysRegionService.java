/*
 * Declares the region service contract, in which every method may throw Exception. It covers
 * single and batch deletes, add and update, and lookup by id. It also covers counting and listing
 * by example with an optional Page, listing by level, and child listing by region code with
 * isIncludeGrandchild and includeSelf flags.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysRegion;
import com.jalnovia.aigov.system.model.SysRegionExample;
import com.jalnovia.frame.model.Page;

import java.util.List;

public interface ISysRegionService {

	void add(SysRegion r) throws Exception;

	void update(SysRegion r) throws Exception;

	void delete(String id) throws Exception;

	void delete(String[] ids) throws Exception;

	SysRegion find(String id) throws Exception;

	int count(SysRegionExample example) throws Exception;

	List<SysRegion> select(SysRegionExample example) throws Exception;
	List<SysRegion> select(SysRegionExample example, Page pageParams) throws Exception;

	List<SysRegion> selectChildren(String regionCode, boolean isIncludeGrandchild, boolean includeSelf) throws Exception;

	List<SysRegion> selectRegions(int level) throws Exception;
}

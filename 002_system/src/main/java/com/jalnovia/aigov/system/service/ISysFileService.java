/*
 * Contract for uploaded file records grouped by a pid. Besides create, update, delete by id or
 * ids, lookup and example queries, it reassigns the pid of one or many files and finds the single
 * or all files of a pid. It also deletes by pid, by several pids, or by relational table plus pid.
 * Some methods come in forms with and without BLOB content, such as findByPidNoContent.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysFile;
import com.jalnovia.aigov.system.model.SysFileExample;
import com.jalnovia.frame.model.Page;

import java.util.List;

/**
 * 上传文件
 */
public interface ISysFileService {
	public int add(SysFile entity) throws Exception;

	public int delete(String id) throws Exception;
	
	public int delete(String[] ids) throws Exception;
	
	public void deleteByPid(String pid)throws Exception;
	
	public void delete(String relationalTable,String pid) throws Exception;
	
	public int update(SysFile entity) throws Exception;

	public int updateWithBLOBs(SysFile entity) throws Exception;
	
	public SysFile find(String id) throws Exception;
	
	
	public int count(SysFileExample example) throws Exception;
	
	public List<SysFile> select(SysFileExample example) throws Exception;
	
	public List<SysFile> select(SysFileExample example, Page page) throws Exception;
	
	
	public void updatePid(String id,String pid)throws Exception;

	/**
	 * 多个修改
	 * @param ids
	 * @param pid
	 */
	public void updatePid(String[] ids,String pid)throws Exception;

	public SysFile findByPid(String pid) throws Exception;
	
	public List<SysFile> findListByPid(String pid) throws Exception;
	
	public int delByPid(String pid)throws Exception;
	
	public List<SysFile> selectWithBLOBs(SysFileExample example) throws Exception;
	
	public SysFile findByPidNoContent(String pid) throws Exception;
	
	public void deleteByPid(String[] pids) throws Exception;
}

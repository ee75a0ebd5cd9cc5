/*
 * Contract for app file records, covering lookup by example, id or pid, insert, update by entity
 * or example, an update including BLOB columns, counting, and deletes by id, example or pid.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.AppFile;
import com.jalnovia.aigov.system.model.AppFileExample;

import java.util.List;

/**
 * 应用文件service
 */
public interface IAppFileSV {
	List<AppFile> find(AppFileExample example);
	AppFile findById(String id);
	int add(AppFile appFile);
	int update(AppFile appFile);
	
	int update(AppFile appFile,AppFileExample example);
	
	int updateWithBLOBs(AppFile appFile);
	int del(String id);
	int del(AppFileExample example);
	int countByExample(AppFileExample example);
	
	int delByPid(String pid);
	
	public AppFile findByPid(String pid);
}

/*
 * Declares the contract for SysOrgPermition records, read in full, by example or by id. The
 * int-returning add, mod and del sit beside a void batch delete, and mod and del each come in a
 * single-record and an example-matched form.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.SysOrgPermition;
import com.jalnovia.aigov.system.model.SysOrgPermitionExample;

import java.util.List;

/**
 * Lookups and changes to organisation permissions.
 */
public interface ISysOrgPermitionSV {
	public List<SysOrgPermition> findAll();
	public List<SysOrgPermition> find(SysOrgPermitionExample example);
	public SysOrgPermition findById(String id);
	public int add(SysOrgPermition bean);
	public int mod(SysOrgPermition bean);
	public int mod(SysOrgPermition bean, SysOrgPermitionExample example);
	public int del(String id);
	public int del(SysOrgPermitionExample example);
	/**
	 * Bulk delete by a batch of ids.
	 */
	public void delete(String[] ids);
}

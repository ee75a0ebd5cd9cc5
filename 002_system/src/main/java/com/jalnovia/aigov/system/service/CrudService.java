/*
 * Generic base that forwards key lookups, paged example queries, inserts, selective updates and
 * example deletes to the CrudMapper given at construction. The mapper is untyped, so
 * selectByPrimaryKey casts its result to T unchecked.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.dao.CrudMapper;

import java.util.List;

import org.apache.ibatis.session.RowBounds;

public abstract class CrudService<T,E,PK>{

	protected CrudMapper mapper;
	
	public CrudService(CrudMapper mapper){
		this.mapper = mapper;
	}
	
	public T selectByPrimaryKey(PK id){
		
		return (T) this.mapper.selectByPrimaryKey(id);
	}

	List<T> selectByExampleWithRowbounds(E e, RowBounds rowBounds){
		
		return this.mapper.selectByExampleWithRowbounds(e, rowBounds);
	}

	public int insert(T t){
		return this.mapper.insert(t);
	}

	public int updateByPrimaryKeySelective(T t){
		return this.mapper.updateByPrimaryKeySelective(t);
	}
	public int deleteByExample(E e){
		return this.mapper.deleteByExample(e);
	}

	
}

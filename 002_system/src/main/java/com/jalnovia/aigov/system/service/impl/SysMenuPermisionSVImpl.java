/*
 * Gives plain create, read, update and delete access to role-to-menu permission rows by passing
 * each call through to the injected mapper. Reads hand an example or primary key straight to the
 * mapper, and add stamps a fresh UUID before inserting. The single-id del is also the unit of work
 * for the array delete, which calls it once per usable id.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysMenuPermisionMapper;
import com.jalnovia.aigov.system.model.SysMenuPermision;
import com.jalnovia.aigov.system.model.SysMenuPermisionExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysMenuPermisionSV;
import com.jalnovia.frame.utils.IdUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 功  能: 角色与菜单、权限点关系服务处理
 *
 */
@Service
public class SysMenuPermisionSVImpl extends BaseService implements ISysMenuPermisionSV {
    @Autowired
    private SysMenuPermisionMapper sysPermitionMapper;

    @Override
    public List<SysMenuPermision> findAll() {
        // A new example with no criteria adds no filter, so every permission row comes back.
        return sysPermitionMapper.selectByExample(new SysMenuPermisionExample());
    }


    @Override
    public List<SysMenuPermision> find(SysMenuPermisionExample example) {
        return sysPermitionMapper.selectByExample(example);
    }

    @Override
    public SysMenuPermision findById(String id) {
        return sysPermitionMapper.selectByPrimaryKey(id);
    }

    @Override
    public int add(SysMenuPermision permition) {
        // Any id the caller has already set is overwritten, so each insert gets a new key.
        permition.setId(IdUtils.uuid());
        return sysPermitionMapper.insert(permition);
    }

    @Override
    public int mod(SysMenuPermision permition) {
        // Writes every column of the row, including fields left null on the object. The overload
        // below writes only the non-null fields.
        return sysPermitionMapper.updateByPrimaryKey(permition);
    }

    @Override
    public int mod(SysMenuPermision permition, SysMenuPermisionExample example) {
        return sysPermitionMapper.updateByExampleSelective(permition, example);
    }

    @Override
    public int del(String id) {
        return sysPermitionMapper.deleteByPrimaryKey(id);
    }

    @Override
    public int del(SysMenuPermisionExample example) {
        return sysPermitionMapper.deleteByExample(example);
    }


    /**
     * Null or blank ids are skipped and a null array does nothing. The per-row counts from del are
     * discarded.
     */
    @Override
    public void delete(String[] ids) {
        if (ids != null) {
            for (String id : ids) {
                if (null != id && !id.trim().equals("")) {
                    this.del(id);
                }
            }
        }
    }

}

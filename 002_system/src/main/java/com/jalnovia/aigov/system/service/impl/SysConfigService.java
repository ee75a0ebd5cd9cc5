/*
 * Reads and writes configuration rows keyed by property name through SysConfigMapper. find
 * enforces that a name maps to at most one row, and add relies on it to reject duplicates before
 * inserting.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.SysConfigMapper;
import com.jalnovia.aigov.system.model.SysConfig;
import com.jalnovia.aigov.system.model.SysConfigExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysConfigService;
import com.jalnovia.frame.exception.AIException;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysConfigService extends BaseService implements ISysConfigService {
    private static Log logger = LogFactory.getLog(SysConfigService.class);
    
    @Autowired
    private SysConfigMapper sysConfigMapper;

    @Override
    public void add(SysConfig bean) throws Exception {
        // find also throws when the name already has several rows, so add fails in that case too.
        if (find(bean.getPropertyName()) != null) {
            throw new AIException("记录已存在！");
        }
        
        sysConfigMapper.insert(bean);
    }

    public void update(SysConfig bean) throws Exception {
        SysConfigExample example = new SysConfigExample();
        // Matches by property name rather than by primary key, so every row with that name gets
        // the bean's values.
        example.createCriteria().andPropertyNameEqualTo(bean.getPropertyName());
        sysConfigMapper.updateByExample(bean, example);
    }

    public SysConfig find(String propertyName) throws Exception {
        SysConfigExample example = new SysConfigExample();
        example.createCriteria().andPropertyNameEqualTo(propertyName);
        
        List<SysConfig> list = sysConfigMapper.selectByExample(example);
        // No match returns null. More than one match throws AIException with the name instead of
        // picking a row.
        if (list != null && list.size() > 0) {
            if (list.size() == 1) {
                return list.get(0);
            }
            throw new AIException("SysConfig记录不唯一：" + propertyName);
        }
        return null;
    }

    public List<SysConfig> selectAll() throws Exception {
        SysConfigExample example = new SysConfigExample();
        // An empty example has no criteria, so every row is returned.
        return sysConfigMapper.selectByExample(example);
    }
}

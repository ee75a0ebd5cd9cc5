/*
 * Reads and updates button records through the button mapper. Lookups and updates match on the
 * button id rather than the primary key, and a lookup returns only the first match. Because of the
 * class-level @Transactional, Spring runs each public method in a transaction, so a failing mapper
 * call rolls back that call's work.
 */
package com.jalnovia.aigov.view.service.impl;

import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.view.dao.CoreButtonMapper;
import com.jalnovia.aigov.view.model.CoreButton;
import com.jalnovia.aigov.view.model.CoreButtonExample;
import com.jalnovia.aigov.view.service.ICoreButtonSV;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CoreButtonSVImpl extends BaseService implements ICoreButtonSV {

    @Autowired
    public CoreButtonMapper coreButtonMapper;

    @Override
    public List<CoreButton> getAllButton() throws Exception {
        // No example is passed, so no filter is given to the mapper.
        return coreButtonMapper.selectByExample(null);
    }

    @Override
    public CoreButton getEntiry(String buttonId) throws Exception {
        CoreButton button = null;
        CoreButtonExample example = new CoreButtonExample();
        CoreButtonExample.Criteria criteria = example.createCriteria();
        criteria.andButtonIdEqualTo(buttonId);
        List<CoreButton> buttons = coreButtonMapper.selectByExample(example);
        // When several rows share the button id, only the first one returned is used; with no
        // match the method returns null.
        if (buttons != null && !buttons.isEmpty()) {
            button = buttons.get(0);
        }
        return button;
    }

    @Override
    public boolean saveEntiry(CoreButton button) throws Exception {
        this.coreButtonMapper.insert(button);
        // Returns true whatever row count the insert reports, so failures show only as thrown
        // exceptions.
        return true;
    }

    @Override
    public boolean updateEntiry(CoreButton button) throws Exception {
        CoreButtonExample example = new CoreButtonExample();
        CoreButtonExample.Criteria criteria = example.createCriteria();
        criteria.andButtonIdEqualTo(button.getButtonId());
        // Every row whose button id equals the given button's id is overwritten with the given
        // button's fields.
        this.coreButtonMapper.updateByExample(button, example);
        return true;
    }

}

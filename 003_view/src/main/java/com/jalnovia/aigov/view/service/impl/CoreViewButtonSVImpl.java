/*
 * Reads, orders, edits and deletes the links between a view and its buttons, and turns a list of
 * links into a toolbar definition string. findListByViewId returns a view's links in sort order,
 * with each linked button attached. getButtonJson renders links as a script array that always
 * starts with a refresh entry. updateBtnSort rewrites the sort values from a comma-separated id
 * order. The other methods insert, update, fetch and delete link rows through the two injected
 * mappers, inside the class-level transaction.
 */
package com.jalnovia.aigov.view.service.impl;

import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.view.dao.CoreButtonMapper;
import com.jalnovia.aigov.view.dao.CoreViewButtonMapper;
import com.jalnovia.aigov.view.model.CoreButton;
import com.jalnovia.aigov.view.model.CoreViewButton;
import com.jalnovia.aigov.view.model.CoreViewButtonExample;
import com.jalnovia.aigov.view.service.ICoreViewButtonSV;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 按钮显示
 *
 */
@Service
@Transactional
public class CoreViewButtonSVImpl extends BaseService implements ICoreViewButtonSV {
	private static Log log = LogFactory.getLog(CoreViewButtonSVImpl.class);
	
	/**
	 * Link rows between a view and a button, each carrying a viewButtonId, a viewId, a buttonId
	 * and a sort value.
	 */
	@Autowired
	public CoreViewButtonMapper coreViewButtonMapper;
	/**
	 * Button definitions, looked up by the buttonId held on each link row.
	 */
	@Autowired
	public CoreButtonMapper coreButtonMapper;
	
	/**
	 * 查询按钮数据
	 */
	@Override
	public List<CoreViewButton> findListByViewId(String viewId) throws Exception {
		List<CoreViewButton> cvbtns = new ArrayList<CoreViewButton>();
		CoreViewButtonExample example = new CoreViewButtonExample();
		example.setOrderByClause(" view_button_sort ");
		CoreViewButtonExample.Criteria criteria = example.createCriteria();
		criteria.andViewIdEqualTo(viewId);
		// Rows come back ordered by view_button_sort, and every row is kept; a row whose buttonId
		// finds no button is still added, just without a button attached.
		List<CoreViewButton> viewButtons = coreViewButtonMapper.selectByExample(example);
		if (null != viewButtons && !viewButtons.isEmpty()) {
			CoreButton button = null;
			for (CoreViewButton cvbtn : viewButtons) {
				// One primary-key lookup per row, so a view with n buttons costs n+1 queries.
				button = coreButtonMapper.selectByPrimaryKey(cvbtn.getButtonId());
				if (null != button) {
					//放入到当前对象中
					cvbtn.setButton(button);
				}
				cvbtns.add(cvbtn);
			}
		}
		return cvbtns;
	}

	/**
	 * 组装datagrid按钮菜单
	 */
	@Override
	public String getButtonJson(List<CoreViewButton> buttons) throws Exception {
		// Every entry, including the fixed refresh one, ends with a comma, so the single
		// deleteCharAt below always removes a comma and never a brace; a null or empty list yields
		// only the refresh entry.
		StringBuffer toolbarBuf = new StringBuffer();
		toolbarBuf.append("[{");
		toolbarBuf.append("text:'刷新'");// 默认自带一个刷新按钮
		toolbarBuf.append(",iconCls:'icon-reload'");
		toolbarBuf.append(",handler:gReload");
		toolbarBuf.append("},");
		if (null != buttons && !buttons.isEmpty()) {
			for (CoreViewButton coreViewButton : buttons) {
				// The button is read again by id for each link, and links whose button is missing
				// produce no entry.
				CoreButton coreButton = coreButtonMapper.selectByPrimaryKey(coreViewButton.getButtonId());
				if (null != coreButton) {
					String fn = coreButton.getButtonFn();
					// Drops a parenthesised argument list so the handler is a bare function
					// reference: doSave(1) becomes doSave. The match is greedy, from the first (
					// to the last ).
					fn = fn.replaceAll("\\(.*\\)", "");
				
					String showName = coreButton.getButtonShowName();
					String img = coreButton.getButtonImg();
					
					// For a button shown as Save, with icon icon-save and fn doSave(), the entry
					// is {text:'Save',iconCls:'icon-save',handler:doSave} followed by a comma.
					toolbarBuf.append("{");
					toolbarBuf.append("text:'" + showName + "',");
				
					toolbarBuf.append("iconCls:'" + img + "',");
					toolbarBuf.append("handler:" + fn + "");
					toolbarBuf.append("},");
					
				}
			}
		}
		toolbarBuf.deleteCharAt(toolbarBuf.length()-1);
		toolbarBuf.append("]");
		return toolbarBuf.toString();
	}

	/**
	 * 保存排序
	 * @param ids
	 * @throws Exception
	 */
	@Override
	public boolean updateBtnSort(String ids) throws Exception {
		// Position in the list becomes the sort value, so ids a,b,c get 0, 1 and 2. Ids whose
		// lookup returns null are skipped but still use up their index, so a,x,c with x unknown
		// gives a=0 and c=2.
		String[] array = ids.split(",");
		for(int i=0;i<array.length;i++){
			String btnId = array[i];
			CoreViewButton coreViewButton = coreViewButtonMapper.selectByPrimaryKey(btnId);
			if(null == coreViewButton){
				continue; // 空项或已删除的按钮不排序
			}
			coreViewButton.setViewButtonSort(BigDecimal.valueOf(i));
			// Writes the loaded row back with only its sort value changed.
			coreViewButtonMapper.updateByPrimaryKey(coreViewButton);
		}
		return true;
	}

	/**
	 * 根据视图按钮编号删除按钮
	 * @param viewButtonId 
	 */
	@Override
	public boolean delEntity(String viewButtonId) throws Exception {
		CoreViewButtonExample example = new CoreViewButtonExample();
		example.setOrderByClause(" view_button_sort ");
		CoreViewButtonExample.Criteria criteria = example.createCriteria();
		// Deletes the link row with this viewButtonId, whatever view it belongs to.
		criteria.andViewButtonIdEqualTo(viewButtonId);
		coreViewButtonMapper.deleteByExample(example);
		return true;
	}

	@Override
	public boolean saveEntiry(CoreViewButton coreViewButton) throws Exception {
		coreViewButtonMapper.insert(coreViewButton);
		return true;
	}
	
	@Override
	public boolean delEntityByViewList(List<String> viewList) throws Exception {
	    CoreViewButtonExample example = new CoreViewButtonExample();
	    CoreViewButtonExample.Criteria criteria = example.createCriteria();
	    // Removes the button links of every view in the list in one statement.
	    criteria.andViewIdIn(viewList);
	    coreViewButtonMapper.deleteByExample(example);
	    return true;
	}

	@Override
	public boolean updateEntiry(CoreViewButton coreViewButton) throws Exception {
	    CoreViewButtonExample example = new CoreViewButtonExample();
	    CoreViewButtonExample.Criteria criteria = example.createCriteria();
	    // The row must match both its viewButtonId and its viewId; when nothing matches, no row
	    // changes and true is still returned.
	    criteria.andViewButtonIdEqualTo(coreViewButton.getViewButtonId());
	    criteria.andViewIdEqualTo(coreViewButton.getViewId());
	    coreViewButtonMapper.updateByExample(coreViewButton, example);
	    return true;
	}

	@Override
	public CoreViewButton getEntiryById(String viewId, String viewBtnId) throws Exception {
	    CoreViewButtonExample example = new CoreViewButtonExample();
	    CoreViewButtonExample.Criteria criteria = example.createCriteria();
	    criteria.andViewIdEqualTo(viewId);
	    criteria.andViewButtonIdEqualTo(viewBtnId);
        // Returns the first matching link, or null when none match.
        List<CoreViewButton> btns = coreViewButtonMapper.selectByExample(example);
	    if(null != btns && !btns.isEmpty()){
	        return btns.get(0);
	    }
	    return null;
	}

}

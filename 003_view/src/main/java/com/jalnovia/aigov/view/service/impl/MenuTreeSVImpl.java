/*
 * Builds a flat list of TreeNode entries for a menu tree, linked by pid rather than nested. With a
 * menuId it returns that menu's children as supplied by sysMenuSV for the session. Without one, it
 * returns a root with id "0" that is built in memory, followed by one node per app that sysAppSV
 * returns for the user's roles. Ids listed in oldValue are marked checked and open. Any exception
 * is printed, and the nodes built so far are returned.
 */
package com.jalnovia.aigov.view.service.impl;

import com.jalnovia.aigov.system.model.SysApp;
import com.jalnovia.aigov.system.model.SysMenu;
import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysOrgExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysAppSV;
import com.jalnovia.aigov.system.service.ISysMenuSV;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.view.model.TreeNode;
import com.jalnovia.aigov.view.service.IMenuTreeSV;
import com.jalnovia.frame.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MenuTreeSVImpl extends BaseService implements IMenuTreeSV {
	@Autowired
	private ISysOrgSV sysOrgSV;
	@Autowired
	private ISysMenuSV sysMenuSV;
	@Autowired
	private ISysAppSV sysAppSV;

	@Override
	public List<TreeNode> getTreeNode(UserSession session, String menuId,
			String oldValue) {
		List<TreeNode> resultList = new ArrayList<>();
		List<String> roles = session.getUserRoles();
		List<String> oldValues = null;
		if (null != oldValue) {
			// oldValue is a comma-separated list of chosen ids; when it is null, no node is marked
			// checked.
			oldValues = StringUtil.string2ListByDelimiter(oldValue, ",");
		}
		TreeNode treeNode = null;
		try {
			if(null != menuId && !menuId.trim().equals("")){
				List<SysMenu> list = sysMenuSV.findByParentId(session,menuId);
				for (SysMenu sysMenu : list) {
					treeNode = new TreeNode();
					// Ids are turned into strings with "" so they can be compared with the entries
					// of oldValues.
					treeNode.setId(sysMenu.getMenuId() + "");
					treeNode.setName(sysMenu.getMenuName());
					treeNode.setPid(sysMenu.getParentMenuId() + "");
					Map<String, String> otherData = new HashMap<>();
					// target carries the menu's parentMenuids value.
					otherData.put("target", sysMenu.getParentMenuids());
					treeNode.setOtherData(otherData);
					
					if (null != oldValues && oldValues.contains(sysMenu.getMenuId() + "")) {
						otherData.put("checked", "true");
						otherData.put("open", "true");
						treeNode.setOtherData(otherData);
					}
					resultList.add(treeNode);
				}
			}else{
				treeNode = new TreeNode();
				// A null or blank menuId means the first level, whose root is never read from the
				// menu service.
				SysMenu root = getRoot();
				treeNode.setId(root.getMenuId() + "");
				treeNode.setName(root.getMenuName());
				Map<String, String> otherData = new HashMap<>();
				otherData.put("target", "");
				otherData.put("open", "true");
				treeNode.setOtherData(otherData);
				treeNode.setParent(true);
				if (null != oldValues && oldValues.contains(root.getMenuId() + "")) {
					otherData.put("checked", "true");
					otherData.put("open", "true");
					treeNode.setOtherData(otherData);
				}
				resultList.add(treeNode);
				
				//根据登陆人，取得相应的apps
				List<SysApp> apps =sysAppSV.selectAll(session,roles);
				if(null != apps && !apps.isEmpty()){
					for(SysApp app : apps){
						if(null != app){
							treeNode = new TreeNode();
							treeNode.setId(app.getId());
							treeNode.setName(app.getName());
							// Apps hang directly under the root id "0" and are flagged as parents.
							treeNode.setPid(root.getMenuId());
							otherData = new HashMap<>();
							otherData.put("APPID", app.getId());
							// App ids are matched against oldValues as they are; setOtherData is
							// called again below whether or not the node is checked.
							if (null != oldValues && oldValues.contains(app.getId())) {
								otherData.put("checked", "true");
								otherData.put("open", "true");
								treeNode.setOtherData(otherData);
							}
							treeNode.setOtherData(otherData);
							treeNode.setParent(true);
							resultList.add(treeNode);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}

	private SysMenu getRoot() {
		SysMenu root = new SysMenu();
		root.setMenuId("0");
		root.setMenuName("菜单列表");
		root.setParentMenuids("");
		return root;
	}

	private boolean hasChild(String id) throws Exception {
		boolean flag = false;
		SysOrgExample e = new SysOrgExample();
		SysOrgExample.Criteria criteria = e.createCriteria();
		criteria.andParentOrgIdEqualTo(id);
		List<SysOrg> list = sysOrgSV.find(e);
		if (null != list && !list.isEmpty()) {
			flag = true;
		}
		return flag;
	}
}

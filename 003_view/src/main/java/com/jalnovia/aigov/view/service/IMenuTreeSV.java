package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.view.model.TreeNode;

import java.util.List;

/**
 * @ClassName: IMenuTreeSV
 * @Description:类描述:菜单相关操作，核心操作
 */
public interface IMenuTreeSV {
	/**
	 * Child menus of menuId for the session user; a blank menuId gives the menu root followed by
	 * the user's apps. Ids in the comma-separated oldValue are marked checked.
	 */
	public List<TreeNode> getTreeNode(UserSession userSession, String menuId, String oldValue);
}

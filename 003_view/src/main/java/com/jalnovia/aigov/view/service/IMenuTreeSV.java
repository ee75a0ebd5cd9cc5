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
	 * Menu nodes under a parent, restricted by the session user and the application type code.
	 */
	public List<TreeNode> getTreeNode(UserSession userSession, String parent, String appTypeCode);
}

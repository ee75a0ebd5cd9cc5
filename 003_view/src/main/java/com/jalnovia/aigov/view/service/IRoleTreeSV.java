package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.view.model.TreeNode;

import java.util.List;

/**
* @ClassName: IRoleTreeSV
* @Description:类描述:角色相关的操作，核心操作
 */
public interface IRoleTreeSV {

	/**
	 * Orgs under the org parentId that the session user may see, followed by the roles of that
	 * org; ids in the comma-separated oldValue are marked checked.
	 */
	public List<TreeNode> getTreeNode(UserSession userSession,String parentId, String oldValue);
}

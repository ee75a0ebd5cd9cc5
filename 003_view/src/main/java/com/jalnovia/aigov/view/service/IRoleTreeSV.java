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
	 * Role nodes under a parent, restricted by the session user and the role type code.
	 */
	public List<TreeNode> getTreeNode(UserSession userSession,String parentId, String roleTypeCode);
}

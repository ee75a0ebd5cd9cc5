package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.view.model.TreeNode;

import java.util.List;

/**
* @ClassName: IOrgTreeSV
* @Description:类描述:组织相关操作，核心操作
 */
public interface IOrgTreeSV {

	/**
	 * This overload is restricted by the session user.
	 */
	public List<TreeNode> getTreeNode(UserSession userSession,String parentId, String orgTypeCode);

	/**
	 * This overload has no session, so it applies no per-user restriction.
	 */
	public List<TreeNode> getTreeNode(String parentId, String orgTypeCode);
}

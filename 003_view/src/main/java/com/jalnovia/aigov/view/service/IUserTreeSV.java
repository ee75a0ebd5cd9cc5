package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.view.model.TreeNode;

import java.util.List;

/**
* @ClassName: IUserTreeSV
* @Description:类描述:用户相关的操作，核心操作
 */
public interface IUserTreeSV {

	/**
	 * User nodes under a parent, restricted by the session and the organization id.
	 */
	public List<TreeNode> getTreeNode(UserSession userSession,String parentId, String orgId);
}

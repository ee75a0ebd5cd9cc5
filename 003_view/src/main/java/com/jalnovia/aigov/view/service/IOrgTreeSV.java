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
	 * Orgs under parentId that the session user may see (the top level when parentId is blank);
	 * ids in the comma-separated oldValue are marked checked.
	 */
	public List<TreeNode> getTreeNode(UserSession userSession,String parentId, String oldValue);

	/**
	 * Orgs under parentId (the fixed root org when parentId is blank), with no per-user
	 * restriction; ids in the comma-separated oldValue are marked checked.
	 */
	public List<TreeNode> getTreeNode(String parentId, String oldValue);
}

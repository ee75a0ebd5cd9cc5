package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.view.model.TreeNode;
import com.jalnovia.aigov.view.model.TreeSetting;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * description:VIEW类型为TREE的对应的配置信息
 */
public interface IViewTreeData {
	/**
	 * Returns the configuration for views of the TREE type.
	 */
	TreeSetting getTreeSetting();
	/**
	 * Builds the tree nodes for the request.
	 */
	List<TreeNode> getListTreeNode(HttpServletRequest request);

}

package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.view.model.TreeNode;

import java.util.List;

/**
* @ClassName: IRegionTreeSV
* @Description:类描述:地域相关的操作，核心操作
 */
public interface IRegionTreeSV {

	/**
	 * Regions under parentId (the configured root node and its children when parentId is
	 * blank); codes in the comma-separated oldValue are marked checked.
	 */
	public List<TreeNode> getTreeNode(String parentId, String oldValue);
}

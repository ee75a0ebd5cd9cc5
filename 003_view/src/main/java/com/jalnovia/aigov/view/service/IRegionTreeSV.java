package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.view.model.TreeNode;

import java.util.List;

/**
* @ClassName: IRegionTreeSV
* @Description:类描述:地域相关的操作，核心操作
 */
public interface IRegionTreeSV {

	/**
	 * Region nodes under a parent, filtered by region type. It takes no session argument.
	 */
	public List<TreeNode> getTreeNode(String parentId, String regionType);
}

/*
 * Builds one level of a lazily loaded region tree for each request. Without an "id" parameter it
 * returns a synthetic root node from the configured ROOT_ID, followed by the top-level regions
 * (those at ROOT_LEVEL with parent "0"). With an id it returns the direct children of that region.
 * Nodes are ordered by ORDER_NO, and each region costs one extra query in hasChild to set its
 * parent flag. Each call also rewrites static fields of SystemConstants, which other code reads as
 * shared state.
 */
package com.jalnovia.aigov.view.tree.region;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysRegion;
import com.jalnovia.aigov.system.model.SysRegionExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.service.ISysRegionService;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.aigov.view.model.TreeNode;
import com.jalnovia.aigov.view.model.TreeSetting;
import com.jalnovia.aigov.view.service.IViewTreeData;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class RegionTree extends BaseService implements IViewTreeData {

	@Autowired
	private ISysRegionService sysRegionService;

	@Autowired
	private ISysOrgSV sysOrgSV;

	@Override
	public List<TreeNode> getListTreeNode(HttpServletRequest request) {

		List<TreeNode> resultList = new ArrayList<TreeNode>();

		TreeNode treeNode = null;

		// Root settings are re-read from properties on every call. parseInt runs before the try
		// block, so a missing or non-numeric ROOT_LEVEL throws NumberFormatException straight to
		// the caller instead of producing an empty list.
		SystemConstants.ROOT_ID = AppPropertyUtil.getProperty("ROOT_ID");
		SystemConstants.ROOT_LEVEL = Integer.parseInt(AppPropertyUtil.getProperty("ROOT_LEVEL"));

		String id = request.getParameter("id");
		
		try {

			SysRegionExample example = new SysRegionExample();
			SysRegionExample.Criteria criteria = example.createCriteria();

			SysRegion region = null;

			boolean top = false;

			// A blank or missing id means the first load. The root node is added first, so it is
			// always element 0 of the result.
			if ((null == id) || (id.trim().equals(""))) {
				region = this.sysRegionService
						.find(SystemConstants.ROOT_ID);

				// 防止属性为空，报错
				if (null != region)
					SystemConstants.ROOT_NAME = region.getRegionName();

				// The region with ROOT_ID is looked up only to get the root's name. If it is not
				// found, ROOT_NAME keeps its earlier value.
				criteria.andRegionLevelEqualTo(SystemConstants.ROOT_LEVEL);
				criteria.andParentIdEqualTo("0");
				top = true;

				treeNode = new TreeNode();

				treeNode.setId(SystemConstants.ROOT_ID);
				treeNode.setName(SystemConstants.ROOT_NAME);
				treeNode.setPid("");
				treeNode.setParent(true);
				treeNode.setShowIcon(false);
				resultList.add(treeNode);
			
			} else {
				// 各个层级直接根据父ID去加载
				criteria.andParentIdEqualTo(id);
			}
			
			example.setOrderByClause("ORDER_NO");

			List<SysRegion> list = this.sysRegionService.select(example);

			if (null != list && !list.isEmpty()) {

				int count = 1;
				for (SysRegion sysRegion : list) {

					treeNode = new TreeNode();

					treeNode.setId(sysRegion.getRegionCode());
					treeNode.setName(sysRegion.getRegionName());

					// Top-level regions are stored with parent "0", but here they get ROOT_ID as
					// pid. This lets the client hang them under the synthetic root node.
					if ((null == id) || (id.trim().equals(""))) {
						treeNode.setPid(SystemConstants.ROOT_ID);
					} else {
						treeNode.setPid(id);
					}

					boolean hasChild = this.hasChild(sysRegion.getRegionCode());
					treeNode.setParent(hasChild);
					// The icon is hidden only for nodes that have children; leaf nodes keep
					// TreeNode's default.
					if (treeNode.isParent()) {
						treeNode.setShowIcon(false);
					}

					resultList.add(treeNode);

				}
			}

		} catch (Exception e) {
			// Any failure is swallowed. The caller gets whatever was added before it, such as the
			// root node alone.
			e.printStackTrace();
		}

		return resultList;

	}


	/*
	 * 设置树的初始化属性
	 */
	@Override
	public TreeSetting getTreeSetting() {
		// No extra request parameters are declared for this tree.
		List<String> paramList = new ArrayList<String>();

		TreeSetting treeSetting = new TreeSetting();

		treeSetting.setParamList(paramList);
		return treeSetting;
	}

	/*
	 * 判断当前节点是否有子节点
	 * 
	 * @param id
	 */
	@SuppressWarnings("unused")
	private boolean hasDescendant(String id) throws Exception {
		boolean flag = false;

		// A blank id returns false without querying.
		if ((null != id) && (!id.trim().equals(""))) {

			SysRegionExample example = new SysRegionExample();
			SysRegionExample.Criteria criteria = example.createCriteria();

			// Finds descendants by region-code prefix, excluding the node itself; hasChild
			// checks only direct children by parent id.
			criteria.andRegionCodeLike(SysRegion.getRegionCodeLikeForChildren(id));
			criteria.andRegionCodeNotEqualTo(id);

			List<SysRegion> list = this.sysRegionService
					.select(example);

			if ((null != list) && (!list.isEmpty())) {
				flag = true;
			}
		}
		return flag;
	}
	
	/*
	 * 判断当前节点是否有子节点（按父ID查询）
	 * 
	 * @param id
	 */
	private boolean hasChild(String id) throws Exception {
		// Returns true when at least one region names this id as its parent. Unlike hasDescendant,
		// grandchildren are not considered. A blank id returns false without a query.
		boolean flag = false;

		if ((null != id) && (!id.trim().equals(""))) {

			SysRegionExample example = new SysRegionExample();
			SysRegionExample.Criteria criteria = example.createCriteria();

			criteria.andParentIdEqualTo(id);

			List<SysRegion> list = this.sysRegionService
					.select(example);

			if ((null != list) && (!list.isEmpty())) {
				flag = true;
			}
		}
		return flag;
	}
}

/*
 * Turns a list of TreeNode into zTree node JSON. getData finds a tree-data bean by class name,
 * asks it for nodes for the current request, and wraps getZTreeNodes' comma-joined objects in
 * brackets.
 */
package com.jalnovia.aigov.view.service;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.view.model.TreeNode;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.context.WebApplicationContext;

/**
 * 树数据输出：把 TreeNode 列表写成 zTree 节点的 JSON。
 */
public class TreeManager {
	private static Log log = LogFactory.getLog(TreeManager.class);

	/**
	 * 取类名为 className 的树数据 bean（IViewTreeData），返回其节点的 JSON 数组文本；类不存在时返回 "[]"
	 */
	public String getData(HttpServletRequest request, String className, WebApplicationContext wac) {
		List<TreeNode> nodes = null;
		try {
			// The bean is looked up by type in the given context, so the class must be registered
			// as a bean there. Only ClassNotFoundException is caught here; other failures
			// propagate to the caller.
			IViewTreeData treeData = (IViewTreeData) wac.getBean(Class.forName(className));
			nodes = treeData.getListTreeNode(request);
		} catch (ClassNotFoundException e) {
			log.error("找不到具体的类:" + className);
		}
		// With nodes still null, getZTreeNodes returns "" and the result is "[]".
		return "[" + getZTreeNodes(nodes, request) + "]";
	}

	/**
	 * 节点以逗号连接，不带外层 []：id、name、pId、isParent，图标隐藏时加 showIcon:false，otherData 各项作为节点属性
	 */
	public String getZTreeNodes(List<TreeNode> nodes, HttpServletRequest request) {
		StringBuilder sb = new StringBuilder();
		if (nodes == null) {
			return "";
		}
		for (TreeNode node : nodes) {
			// The ordered flag keeps keys in insertion order, so output starts id, name, pId,
			// isParent.
			JSONObject json = new JSONObject(true);
			json.put("id", node.getId());
			json.put("name", node.getName());
			json.put("pId", node.getPid());
			json.put("isParent", node.isParent());
			if (!node.isShowIcon()) {
				json.put("showIcon", false);
			}
			if (node.getOtherData() != null) {
				// Applied after the standard keys: otherData {"checked":"true"} adds
				// "checked":"true" as a string, and an "id" entry would replace the node's id.
				json.putAll(node.getOtherData());
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(json.toJSONString());
		}
		return sb.toString();
	}
}

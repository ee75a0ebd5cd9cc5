/*
 * Builds lists of TreeNode objects describing organisations, one tree level per call. The
 * session-based getTreeNode takes the org ids that SysOrgManager grants the session's roles under
 * id, reads each SysOrg from a shared cache and loads misses through ISysOrgSV. The pid-based
 * getTreeNode instead queries the children of a parent straight from the service. Both use
 * hasChild to mark a node as expandable, and both flag every id listed in oldValue as checked and
 * open.
 */
package com.jalnovia.aigov.view.service.impl;

import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysOrgExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.service.impl.SysOrgManager;
import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.view.model.TreeNode;
import com.jalnovia.aigov.view.service.IOrgTreeSV;
import com.jalnovia.frame.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class OrgTreeSVImpl extends BaseService implements
		IOrgTreeSV {
	private static Log log = LogFactory.getLog(OrgTreeSVImpl.class);

	@Autowired
	private ISysOrgSV sysOrgsSV;

	/**
	 * Each node carries its id, name and parent id as strings. An exception stops the loop, and
	 * the nodes built up to that point are returned.
	 */
	@Override
	public List<TreeNode> getTreeNode(UserSession session, String id,
			String oldValue) {
		List<TreeNode> resultList = new ArrayList<TreeNode>();
		SysOrgManager orgM = SysOrgManager.getInstance();
		List<String> roles = session.getUserRoles();
		TreeNode treeNode = null;
		List<String> oldValues = null;

		// oldValue is a comma-separated selection: "a,b" becomes ["a","b"]. A null oldValue leaves
		// oldValues null, so no node is checked.
		if (null != oldValue) {
			oldValues = StringUtil.string2ListByDelimiter(oldValue, ",");
		}

		try {

			CacheUtil cacheUtil = new CacheUtil(SysOrgManager.CACHE_KEY);
			List<String> ids = orgM.getOrgs(session, id, roles);
			// A top-level request (blank id) whose role-based lookup returns nothing falls back to
			// the session's authorised orgs. A request for a specific id that yields nothing
			// returns an empty list.
			if ((null == id || id.trim().equals("")) && (null == ids || ids.isEmpty())) {
				ids = orgM.getAuthOrgs(session, roles);
			}
			for (String orgId : ids) {
				SysOrg sysOrg = (SysOrg) cacheUtil.get(orgId);

				System.out.println("缓存获取部门：" + sysOrg);

				// A cache miss is filled from the service; an org missing in both is skipped.
				if (null == sysOrg) {
					sysOrg = sysOrgsSV.findById(orgId);
					if (null != sysOrg) {
						// The cache key is the org id as a string, the same form read by
						// cacheUtil.get above, so the next request hits the cache.
						cacheUtil.put(sysOrg.getOrgId() + "", sysOrg);
					}
				}
				if (null == sysOrg) {
					continue;
				}
				treeNode = new TreeNode();
				treeNode.setId(sysOrg.getOrgId() + "");
				treeNode.setName(sysOrg.getOrgName());
				treeNode.setPid(sysOrg.getParentOrgId() + "");

				// Expandable nodes hide their icon, while leaves keep it.
				boolean hasChild = hasChild(sysOrg.getOrgId());
				treeNode.setParent(hasChild);
				if (treeNode.isParent()) {
					treeNode.setShowIcon(false);
				}

				// Selection matching compares string forms of org ids, so "12" in oldValue matches
				// org id 12.
				if (null != oldValues && oldValues.contains(sysOrg.getOrgId() + "")) {
					Map<String, String> otherData = new HashMap<String, String>();
					otherData.put("checked", "true");
					otherData.put("open", "true");
					treeNode.setOtherData(otherData);
				}
				resultList.add(treeNode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultList;
	}

	/**
	 * Returns true when any org names id as its parent. Only a positive answer is cached, under
	 * HAS_PARENT_CACHE_KEY + id, so an org without children is queried again on every call, and a
	 * cached "true" is returned with no query.
	 */
	private boolean hasChild(String id) throws Exception {
		boolean flag = false;
		SysOrgExample example;
		SysOrgExample.Criteria criteria;
		List<SysOrg> list;

		CacheUtil parentCacheUtil = new CacheUtil(SysOrgManager.HAS_PARENT_CACHE_KEY);
		Object obj = parentCacheUtil.get(SysOrgManager.HAS_PARENT_CACHE_KEY + id + "");

		if (null == obj) {
			example = new SysOrgExample();
			criteria = example.createCriteria();
			criteria.andParentOrgIdEqualTo(id);
			list = sysOrgsSV.find(example);
			if (null != list && !list.isEmpty()) {
				flag = true;
				parentCacheUtil.put(SysOrgManager.HAS_PARENT_CACHE_KEY + id + "", "true");
			}
		} else {
			// The cached value is compared as a trimmed string, so any value other than "true"
			// counts as no children.
			String str = obj + "";
			if (null != str && str.trim().equals("true")) {
				flag = true;
			}
		}

		return flag;
	}

	/**
	 * A null or empty pid selects the single org with the fixed id below as the root. Any other
	 * pid lists that org's direct children.
	 */
	@Override
	public List<TreeNode> getTreeNode(String pid, String oldValue) {
		List<TreeNode> resultList = new ArrayList<TreeNode>();
		TreeNode treeNode = null;
		List<String> oldValues = null;

		if (null != oldValue) {
			oldValues = StringUtil.string2ListByDelimiter(oldValue, ",");
		}

		try {
			SysOrgExample example = new SysOrgExample();
			SysOrgExample.Criteria criteria = example.createCriteria();
			if (StringUtils.isEmpty(pid)) {
				criteria.andOrgIdEqualTo("4a3e2d2274524a0ab3c6c4d883f8f551");
			} else {
				criteria.andParentOrgIdEqualTo(pid);
			}

			// to_number makes the ordering numeric, so an org_order of 2 sorts before 10 rather
			// than after it.
			example.setOrderByClause("to_number(org_order)");
			List<SysOrg> listOrg = sysOrgsSV.find(example);
			for (SysOrg sysOrg : listOrg) {
				treeNode = new TreeNode();
				treeNode.setId(sysOrg.getOrgId() + "");
				treeNode.setName(sysOrg.getOrgName());
				treeNode.setPid(sysOrg.getParentOrgId() + "");

				boolean hasChild = hasChild(sysOrg.getOrgId());
				treeNode.setParent(hasChild);
				if (treeNode.isParent()) {
					treeNode.setShowIcon(false);
				}

				if (null != oldValues && oldValues.contains(sysOrg.getOrgId() + "")) {
					Map<String, String> otherData = new HashMap<String, String>();
					otherData.put("checked", "true");
					otherData.put("open", "true");
					treeNode.setOtherData(otherData);
				}
				resultList.add(treeNode);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}
}

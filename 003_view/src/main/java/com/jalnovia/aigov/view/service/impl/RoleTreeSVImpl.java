/*
 * Builds one level of a combined org-and-role tree. getTreeNode first lists the child orgs that
 * SysOrgManager grants the session's roles, reading each org from the shared org cache or from
 * ISysOrgSV. An org counts as expandable when it has a sub-org or, failing that, any role. Unless
 * id is the org root, the roles of org id are then appended as leaf nodes. Role lists are cached
 * per org, with ISysRoleSV filling misses.
 */
package com.jalnovia.aigov.view.service.impl;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysOrgExample;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.service.ISysRoleSV;
import com.jalnovia.aigov.system.service.impl.SysOrgManager;
import com.jalnovia.aigov.system.service.impl.SysRoleManager;
import com.jalnovia.aigov.system.service.impl.SysUserManager;
import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.view.model.TreeNode;
import com.jalnovia.aigov.view.service.IRoleTreeSV;
import com.jalnovia.frame.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class RoleTreeSVImpl extends BaseService implements IRoleTreeSV {

    private static Log log = LogFactory.getLog(RoleTreeSVImpl.class);

    @Autowired
    private ISysOrgSV sysOrgSV;

    @Autowired
    private ISysRoleSV sysRoleSV;

    /**
     * The result holds org nodes first, then the roles of the requested org. An exception ends
     * processing, and the nodes built so far are returned.
     */
    @Override
    public List<TreeNode> getTreeNode(UserSession session, String id, String oldValue) {
        List<TreeNode> resultList = new ArrayList<>();
        SysOrgManager orgM = SysOrgManager.getInstance();
        List<String> roles = session.getUserRoles();
        TreeNode treeNode = null;
        List<String> oldValues = null;

        if (null != oldValue) {
            oldValues = StringUtil.string2ListByDelimiter(oldValue, ",");
        }

        try {
            CacheUtil cacheUtil = new CacheUtil(SysOrgManager.CACHE_KEY);
            List<String> ids = orgM.getOrgs(session, id, roles);
            if (null != ids && !ids.isEmpty()) {
                for (String orgId : ids) {
                    SysOrg sysOrg = (SysOrg) cacheUtil.get(orgId);
                    if (null == sysOrg) {
                        sysOrg = sysOrgSV.findById(orgId);
                        if (null != sysOrg) {
                            cacheUtil.put(sysOrg.getOrgId() + "", sysOrg);
                        }
                    }
                    if (null == sysOrg) {
                        continue; // 缓存和库中都没有的机构不显示
                    }
                    treeNode = new TreeNode();
                    treeNode.setId(sysOrg.getOrgId() + "");
                    treeNode.setName(sysOrg.getOrgName());
                    treeNode.setPid(sysOrg.getParentOrgId() + "");

                    // hasRoleChild is consulted only when there is no sub-org, so orgs with
                    // sub-orgs skip the role lookup.
                    boolean hasChild = hasOrgChild(sysOrg.getOrgId());
                    if (!hasChild) {
                        hasChild = hasRoleChild(sysOrg.getOrgId());
                    }
                    treeNode.setParent(hasChild);
                    if (treeNode.isParent()) {
                        treeNode.setShowIcon(false);
                    }

                    // Every org node carries "dept"="true", which sets it apart from role nodes;
                    // role nodes never carry this key.
                    Map<String, String> otherData = new HashMap<String, String>();
                    otherData.put("dept", "true");
                    if (null != oldValues && oldValues.contains(sysOrg.getOrgId() + "")) {
                        otherData.put("checked", "true");
                        otherData.put("open", "true");
                    }
                    treeNode.setOtherData(otherData);
                    resultList.add(treeNode);
                }
            }


            // A null id, or an id equal to ORG_ROOT_ID after trimming, skips role listing. Role
            // nodes use the untrimmed id as their parent.
            if (null != id && !id.trim().equals(SystemConstants.ORG_ROOT_ID)) {
                List<SysRole> allRoles = sysRoleSV.findByOrgId(id);
                if (null != allRoles) {
                    for (SysRole role : allRoles) {
                        if (null == role)
                            continue;

                        treeNode = new TreeNode();
                        treeNode.setId(role.getRoleId() + "");
                        treeNode.setName(role.getRoleName());
                        treeNode.setPid(id);
                        treeNode.setParent(false);
                        if (treeNode.isParent()) {
                            treeNode.setShowIcon(false);
                        }
                        // Role ids are matched against the selection in string form. A matching
                        // role is both checked and opened.
                        if (null != oldValues && oldValues.contains(role.getRoleId() + "")) {
                            Map<String, String> otherData = new HashMap<String, String>();
                            otherData.put("checked", "true");
                            otherData.put("open", "true");
                            treeNode.setOtherData(otherData);
                        }
                        resultList.add(treeNode);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultList;
    }


    /**
     * Returns true when some org has id as its parent. A positive answer is cached under
     * HAS_PARENT_CACHE_KEY + id, and a cached value counts only if it trims to "true". A negative
     * answer is never stored, so it is queried again on each call.
     */
    private boolean hasOrgChild(String id) throws Exception {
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
            list = sysOrgSV.find(example);
            if (null != list && !list.isEmpty()) {
                flag = true;
                parentCacheUtil.put(SysOrgManager.HAS_PARENT_CACHE_KEY + id + "", "true");
            }
        } else {
            String str = obj + "";
            if (null != str && str.trim().equals("true")) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Role lists are cached under SysRoleManager.CACHE_KEY + id, inside the
     * SysUserManager.CACHE_KEY cache. A missing or empty cached list is treated as a miss and
     * queried again, and only non-empty lists are stored. As a result, an org with no roles costs
     * one findByOrgId call every time.
     */
    private boolean hasRoleChild(String id) throws Exception {
        boolean flag = false;
        CacheUtil roleCacheUtil = new CacheUtil(SysUserManager.CACHE_KEY);
        List<SysRole> allRoles = (List<SysRole>) (roleCacheUtil.get(SysRoleManager.CACHE_KEY + id));

        if (null == allRoles || allRoles.isEmpty()) {
            allRoles = sysRoleSV.findByOrgId(id);
            if (null != allRoles && !allRoles.isEmpty()) {
                roleCacheUtil.put(SysRoleManager.CACHE_KEY + id, allRoles);
            }
        }
        if (null != allRoles && !allRoles.isEmpty()) {
            flag = true;
        }

        return flag;
    }
}

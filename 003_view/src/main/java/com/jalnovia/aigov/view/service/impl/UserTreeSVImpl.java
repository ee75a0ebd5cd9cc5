/*
 * Builds one level of an org-and-user tree. For each child org that SysOrgManager grants the
 * session's roles, the org is read from the shared cache or from ISysOrgSV. An org with no users
 * and no visible sub-orgs is dropped, and an org with either one is marked expandable. Unless id
 * is the org root, the users of org id then follow as leaf nodes. oldValue marks matching orgs as
 * checked and open, and matching users as checked only.
 */
package com.jalnovia.aigov.view.service.impl;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.service.ISysUserSV;
import com.jalnovia.aigov.system.service.impl.SysOrgManager;
import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.view.model.TreeNode;
import com.jalnovia.aigov.view.service.IUserTreeSV;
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
public class UserTreeSVImpl extends BaseService implements IUserTreeSV {

    private static Log log = LogFactory.getLog(UserTreeSVImpl.class);

    @Autowired
    private ISysOrgSV sysOrgSV;

    @Autowired
    private ISysUserSV sysUserSV;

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

                    // users and childOrgs drive both the pruning test below and the expandable
                    // flag.
                    List<SysUser> users = sysUserSV.findByOrgId(sysOrg.getOrgId());
                    List<String> childOrgs = orgM.getOrgs(session, sysOrg.getOrgId(), roles);
                    if ((null == users || users.isEmpty()) && (null == childOrgs || childOrgs.isEmpty())) {
                        // Orgs with neither users nor sub-orgs are dropped unless they have no
                        // parent, so root orgs always stay.
                        if (null != sysOrg.getParentOrgId() && !sysOrg.getParentOrgId().trim().equals("")) {
                            continue;
                        }
                    }

                    treeNode = new TreeNode();
                    treeNode.setId(sysOrg.getOrgId() + "");
                    treeNode.setName(sysOrg.getOrgName());
                    treeNode.setPid(sysOrg.getParentOrgId() + "");

                    boolean hasChild = false;
                    if (null != childOrgs && !childOrgs.isEmpty()) {
                        hasChild = true;
                    }

                    // When the org has no visible sub-orgs, it is still expandable if it has
                    // users.
                    if (!hasChild) {
                        hasChild = hasUserChild(sysOrg.getOrgId());
                    }
                    treeNode.setParent(hasChild);
                    if (treeNode.isParent()) {
                        treeNode.setShowIcon(false);
                    }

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

            // A null id, or an id equal to ORG_ROOT_ID after trimming, lists no users. Otherwise
            // every non-null user of org id becomes a leaf whose parent is id.
            if (null != id && !id.trim().equals(SystemConstants.ORG_ROOT_ID)) {

                List<SysUser> users = sysUserSV.findByOrgId(id);
                if (null != users) {
                    for (SysUser user : users) {
                        if (null == user)
                            continue;

                        treeNode = new TreeNode();
                        treeNode.setId(user.getId() + "");
                        treeNode.setName(user.getUserName());
                        treeNode.setPid(id);
                        treeNode.setParent(false);
                        // Users keep their icon. A selected user is checked but, unlike an org,
                        // not opened.
                        treeNode.setShowIcon(true);
                        if (null != oldValues && oldValues.contains(user.getId() + "")) {
                            Map<String, String> otherData = new HashMap<String, String>();
                            otherData.put("checked", "true");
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
     * Returns true when findByOrgId returns a non-empty list. There is no cache, so each call
     * queries the user service.
     */
    private boolean hasUserChild(String id) throws Exception {
        boolean flag = false;
        List<SysUser> users = sysUserSV.findByOrgId(id);
        if (null != users && !users.isEmpty()) {
            flag = true;
        }

        return flag;
    }
}

/*
 * Holds one shared instance that caches every org record by id and answers org-permission
 * questions with raw SQL through ExtDb. load, or init or reload, must run before getOrgName can
 * find names; reload empties the cache first. getOrgs lists the orgs under a parent, filtered by
 * role grants or by creator for non-admins. getAuthOrgs starts at a root org and moves down level
 * by level until it reaches orgs granted to the roles, and it always adds the session's own org.
 * getCurTopOrgByChilds, isExist and getChilds are the building blocks of that search.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysOrgExample;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.aigov.system.utils.activerecord.ExtDb;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.frame.utils.ApplicationContextUtil;
import com.jfinal.plugin.activerecord.Record;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SysOrgManager {
    private static Log logger = LogFactory.getLog(SysOrgManager.class);
    /**
     * Created eagerly with new and reached only through getInstance, so Spring injects nothing
     * into it.
     */
    private static SysOrgManager instance = new SysOrgManager();
    /**
     * Resolved from the application context on the first load, because the instance is not created
     * by the container.
     */
    private ISysOrgSV orgSv;
    public static String HAS_PARENT_CACHE_KEY = "ORG_HAS_PARENT_CACHE_KEY";
    public static final String CACHE_KEY = "ORG_CACHE_KEY";
    private CacheUtil cacheUtil = new CacheUtil(CACHE_KEY);

    private SysOrgManager() {

    }

    public static SysOrgManager getInstance() {
        return instance;
    }

    /**
     * Load failures are logged and swallowed, leaving the cache with whatever was put before the
     * error.
     */
    public void init() {
        try {
            load();
        } catch (Exception e) {
            logger.error("加载部门失败", e);
        }
    }

    /**
     * Only puts entries; reload clears the cache first, so orgs deleted since the last load go.
     */
    public void load() throws Exception {
        if (orgSv == null) {
            orgSv = ApplicationContextUtil.getInstance().getBean(ISysOrgSV.class);
        }
        logger.info("部门加载开始......");
        List<SysOrg> list = orgSv.find(new SysOrgExample());
        for (SysOrg record : list) {
            if (null != record) {
                // The key is the org id concatenated with "", so a null id is stored under "null".
                cacheUtil.put(record.getOrgId() + "", record);
            }
        }
        logger.info("部门加载结束!");
    }

    public void reload() throws Exception {
        // Clearing before loading is what removes orgs deleted since the last load.
        cacheUtil.removeAll();
        load();
    }

    /**
     * 根据权限过滤机构：当前机构及向下递归，能递归的菜单节点应该是通过配置赋了权限的
     * 1.超级管理员能访问所有机构菜单；
     * 2.非超管：首先是配置给角色权限的机构应该被显示（父级节点为空）；
     */
    public List<String> getOrgs(UserSession session, String parentOrgId, List<String> roleIds) {
        // Non-admins with roles take the joined query. Admins, and callers without roles, take the
        // plain child query in the else branch.
        List<String> orgs = null;
        String sql = " SELECT org_id FROM (select distinct a.org_id,a.org_order from sys_org a,sys_org_permision b  where (a.org_id=b.org_id  ";
        String order = ") t order by to_number(org_order) ";

        String conditions = "";
        // If every role id is blank, placeholders stays empty and the role list becomes
        // "in (null)", which matches no role.
        if (!session.isAdmin() && null != roleIds && !roleIds.isEmpty()) {
            List<Object> params = new ArrayList<Object>();
            List<Object> roleParams = new ArrayList<Object>();
            String placeholders = "";
            // Blank role ids get no placeholder. For ["r1", "", "r2"], placeholders become " ? ,?
            // " and roleParams become [r1, r2].
            for (String roleId : roleIds) {
                if (null != roleId && !roleId.trim().equals("")) {
                    if (placeholders.trim().equals("")) {
                        placeholders = " ? ";
                    } else {
                        placeholders += ",? ";
                    }
                    roleParams.add(roleId);
                }
            }
            if (null != parentOrgId && !parentOrgId.trim().equals("")) {
                // Appended to sql before conditions, so its parameter must come first in params,
                // ahead of the role ids.
                sql += " and a.parent_org_id = ? ";
                params.add(parentOrgId);
            }
            conditions += " and b.role_id in (" + (placeholders.isEmpty() ? "null" : placeholders) + ")) ";
            // Parameter order must follow the placeholder order in the text: parent id, then role
            // ids, then user id and parent id for the creator clause.
            params.addAll(roleParams);
            if (null != parentOrgId && !parentOrgId.trim().equals("")) {
                // Also admits orgs under the same parent that were created by the current user,
                // whatever their role grants.
                conditions += " OR (A .CREATE_USER_ID = ? and a.parent_org_id = ? )";
                params.add(session.getUser().getId());
                params.add(parentOrgId);
            }
            sql += conditions + order;
            System.out.println("Filter-SQL:" + sql);
            orgs = ExtDb.find2(sql, new ExtDb.ResultMapper<String>() {
                @Override
                public String doMapper(Record record) {
                    String id = record.getStr("org_id") + "";
                    return id;
                }
            }, params.toArray());
            if (null == orgs) {
                orgs = new ArrayList<String>();
            }
            // The session's own org is appended here only when no parent was given.
            if ((null == parentOrgId || parentOrgId.trim().equals("")) && !orgs.contains(session.getOrg().getOrgId())) {
                orgs.add(session.getOrg().getOrgId());
            }
            return orgs;
        } else {
            conditions = "";
            // Returns direct children of the parent, or root orgs when no parent is given, ordered
            // numerically by org_order.
            if (null != parentOrgId && !parentOrgId.trim().equals("")) {
                sql = " select a.org_id from sys_org a  where a.parent_org_id = ? ";
            } else {
                sql = " select a.org_id from sys_org a  where a.parent_org_id is null ";
            }
            order = " order by to_number(org_order) ";
            sql += conditions + order;
            if (null != parentOrgId && !parentOrgId.trim().equals("")) {
                orgs = ExtDb.find2(sql, new ExtDb.ResultMapper<String>() {
                    @Override
                    public String doMapper(Record record) {
                        String id = record.getStr("org_id") + "";
                        return id;
                    }
                }, parentOrgId);
                if (null == orgs) {
                    orgs = new ArrayList<String>();
                }
                // Non-admins always see their own org, even if it is not under this parent.
                if (!session.isAdmin() && !orgs.contains(session.getOrg().getOrgId())) {
                    orgs.add(session.getOrg().getOrgId());
                }
                return orgs;
            } else {
                orgs = ExtDb.find2(sql, new ExtDb.ResultMapper<String>() {
                    @Override
                    public String doMapper(Record record) {
                        String id = record.getStr("org_id") + "";
                        return id;
                    }
                });

                if (null == orgs) {
                    orgs = new ArrayList<String>();
                }
                if (!session.isAdmin() && !orgs.contains(session.getOrg().getOrgId())) {
                    orgs.add(session.getOrg().getOrgId());
                }
                return orgs;
            }
        }
    }

    /**
     * 根据角色ID获取有权限的机构ID列表
     */
    public List<String> getAuthOrgs(UserSession session, List<String> roleIds) {
        boolean flag = false;
        List<String> orgIds = new ArrayList<String>();
        // Takes one root org. If any role has a grant on it, the result is that root alone, added
        // once.
        String orgId = this.getOrgTop();
        if (null != roleIds && !roleIds.isEmpty()) {
            for (String roleId : roleIds) {
                flag = this.isExist(orgId, roleId);
                if (flag && !orgIds.contains(orgId)) {
                    orgIds.add(orgId);
                }
            }
        }
        // 权限处理，递归查询
        if (null == orgIds || orgIds.isEmpty()) {
            // Wraps the id in quotes to make the one-item SQL list that getChilds expects.
            List<String> childs = getCurTopOrgByChilds(roleIds, "'" + orgId + "'");
            if (null != childs && !childs.isEmpty()) {
                orgIds.addAll(childs);
            }
        }
        // The session org is always included, whichever search produced the list.
        if (!orgIds.contains(session.getOrg().getOrgId())) {
            orgIds.add(session.getOrg().getOrgId());
        }
        return orgIds;
    }

    /**
     * Takes a SQL list of parent ids. Returns the children granted to any role, once per matching
     * role. Only when none match does it recurse into each child, so deeper grants under an
     * already matched level are not collected. A null roleIds grants nothing, so no child is read.
     */
    public List<String> getCurTopOrgByChilds(List<String> roleIds, String parentIds) {
        boolean flag = false;
        List<String> orgIds = new ArrayList<String>();
        List<String> childs = null == roleIds ? null : getChilds(parentIds);
        if (null != childs && !childs.isEmpty()) {
            for (String orgId : childs) {
                for (String roleId : roleIds) {
                    flag = this.isExist(orgId, roleId);
                    if (flag) {
                        orgIds.add(orgId);
                    }
                }
            }
        }
        // Example: root T has children A and B, B has child C, and only C is granted. A and B both
        // fail, so the method recurses into A, which yields nothing, and into B, which yields [C].
        if (null == orgIds || orgIds.isEmpty()) {
            if (null != childs && !childs.isEmpty()) {
                for (String orgId : childs) {
                    List<String> tmpOrgIds = getCurTopOrgByChilds(roleIds, "'" + orgId + "'");
                    if (null != tmpOrgIds && !tmpOrgIds.isEmpty()) {
                        orgIds.addAll(tmpOrgIds);
                    }
                }
            }
        }

        return orgIds;
    }

    public String getOrgName(String key) {
        // Returns "" when the key is not cached, for example before load has run.
        SysOrg org = (SysOrg) cacheUtil.get(key);
        return org == null ? "" : org.getOrgName();
    }

    public boolean isExist(String org_id, String role_id) {
        boolean flag = false;
        // True when at least one sys_org_permision row links the org to the role.
        String sql = " select role_id from sys_org_permision t where t.org_id=? and role_id=? ";
        List<String> results = ExtDb.find2(sql, new ExtDb.ResultMapper<String>() {
            @Override
            public String doMapper(Record record) {
                String id = record.getStr("role_id");
                return id;
            }
        }, org_id, role_id);
        if (null != results && results.size() > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * parentIds is placed verbatim inside IN(...), so it must already be a quoted, comma-separated
     * SQL list.
     */
    public List<String> getChilds(String parentIds) {
        String sql = " select org_id from sys_org t where t.parent_org_id in(" + parentIds + ") ";
        return ExtDb.find2(sql, new ExtDb.ResultMapper<String>() {
            @Override
            public String doMapper(Record record) {
                String id = record.getStr("org_id") + "";
                return id;
            }
        });
    }

    public String getOrgTop() {
        String sql = " select org_id from sys_org t where t.parent_org_id is null ";
        // With no ORDER BY, only the first root returned is used when several orgs have no parent.
        // Returns null when there is none.
        Record record = ExtDb.findFirst(sql);
        if (null != record) {
            return record.getStr("org_id");
        }
        return null;
    }

}

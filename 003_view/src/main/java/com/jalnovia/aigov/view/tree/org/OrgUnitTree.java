/*
 * Builds one level of the administrative organisation tree from SysOrg rows, one level per
 * request. With an "id" parameter it lists that organisation's direct children. Without one it
 * returns top-level nodes, filtered by the ROOT_ID property when that is set and otherwise by
 * parent ORG_ROOT_ID. Each call copies ROOT_ID into the shared static SystemConstants.ROOT_ID
 * before querying. hasChild then runs one extra query per returned row to set the parent flag.
 */
package com.jalnovia.aigov.view.tree.org;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysOrgExample;
import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.aigov.view.model.TreeNode;
import com.jalnovia.aigov.view.model.TreeSetting;
import com.jalnovia.aigov.view.service.IViewTreeData;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 行政树
 */
@Service
@Transactional
public class OrgUnitTree extends BaseService implements IViewTreeData{
    @Autowired
    private ISysOrgSV sysOrgSV;

    @Override
    public List<TreeNode> getListTreeNode(HttpServletRequest request) {
        List<TreeNode> resultList = new ArrayList<TreeNode>();
        UserSession userSession=UserSessionUtil.getUserSession(request);
        // The static field is overwritten on every call, so any other reader of
        // SystemConstants.ROOT_ID sees the latest property value.
        SystemConstants.ROOT_ID=AppPropertyUtil.getProperty("ROOT_ID");
        TreeNode treeNode = null;
        List<SysOrg> list = null;
        String id = request.getParameter("id");
        try {
            SysOrgExample example = new SysOrgExample();
            SysOrgExample.Criteria criteria = example.createCriteria();
            SysOrg sysOrg = null;
            // A blank or whitespace-only id is handled the same as a missing one, as a first load.
            if (null != id && !id.trim().equals("")) {
                criteria.andParentOrgIdEqualTo(id);
            } else{
            	// 配置了根区域时按区域筛选，否则取顶层机构
            	if(null != SystemConstants.ROOT_ID && !SystemConstants.ROOT_ID.trim().equals("")){
    				criteria.andRegionIdLike(SystemConstants.ROOT_ID);
    			} else {
    				criteria.andParentOrgIdEqualTo(SystemConstants.ORG_ROOT_ID);
    			}
				// This first lookup uses find without the session. When it finds rows, they are
				// returned at once as expandable roots with an empty pid and a hidden icon,
				// without checking whether they have children.
				list = sysOrgSV.find(example);
						if(null != list && !list.isEmpty()){
							for(SysOrg org : list){
								treeNode = new TreeNode();
								treeNode.setId(org.getOrgId() + "");
								treeNode.setName(org.getOrgName());
								treeNode.setPid("");
								treeNode.setParent(true);
								treeNode.setShowIcon(false);
								resultList.add(treeNode);
							}
							return resultList;
						}
            }
            // The second lookup lists the expanded node's children ordered by REGION_ID (on a first
            // load it runs only when the first found no roots; its rows then get pid "0").
            example.setOrderByClause("REGION_ID");
            // This lookup uses the session-aware find. For an id of "12", every child row gets pid
            // "12".
            list = sysOrgSV.find(example, userSession);
            if (null != list && !list.isEmpty()) {
                for (SysOrg org : list) {
                    treeNode = new TreeNode();
                    treeNode.setId(org.getOrgId() + "");
                    treeNode.setName(org.getOrgName());
                    if (null != id && !id.trim().equals("")) {
                        treeNode.setPid(id);
                    } else {
                        treeNode.setPid(SystemConstants.ORG_ROOT_ID);
                    }
                    // This costs one query per row. Only rows that have children get their icon
                    // hidden; the others keep TreeNode's default.
                    boolean hasChild = hasChild(org.getOrgId());
                    treeNode.setParent(hasChild);
                    if(treeNode.isParent()){
                        treeNode.setShowIcon(false);
                    }
                    resultList.add(treeNode);
                }
           }
        } catch (Exception e) {
        	
        	// Errors are printed, not rethrown. The caller gets whatever nodes were added before
        	// the failure, possibly an empty list.
        	e.printStackTrace();
        }

        return resultList;
    }

    @Override
    public TreeSetting getTreeSetting() {
        List<String> paramList=new ArrayList<String>();
        
        TreeSetting treeSetting=new TreeSetting();
        treeSetting.setParamList(paramList);
        return treeSetting;
    }

    
    /**
     * Returns true when at least one SysOrg row has this id as its parent organisation id. Query
     * exceptions propagate to the catch in getListTreeNode.
     */
    private boolean hasChild(String id) throws Exception{
        boolean flag = false;
        SysOrgExample example = new SysOrgExample();
        SysOrgExample.Criteria criteria = example.createCriteria();
        criteria.andParentOrgIdEqualTo(id);
        List<SysOrg> list = sysOrgSV.find(example);
        if(null != list && !list.isEmpty()){
            flag = true;
        }
        return flag;
    }
}

/*
 * Serves the organisation tree through the IViewTreeData contract. getListTreeNode passes the user
 * session and the request's "id" parameter to IOrgTreeSV and returns its nodes unchanged.
 * getTreeSetting returns a setting with no parameters.
 */
package com.jalnovia.aigov.view.tree.org;

import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.aigov.view.model.TreeNode;
import com.jalnovia.aigov.view.model.TreeSetting;
import com.jalnovia.aigov.view.service.IOrgTreeSV;
import com.jalnovia.aigov.view.service.IViewTreeData;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * @ClassName: OrgTree 
 * @Description: 组织机构树
 */
@Service
@Transactional
public class OrgTree  extends BaseService implements IViewTreeData {
    @Autowired
    private ISysOrgSV sysOrgSV;
    /**
     * Supplies the tree nodes; sysOrgSV above is not used.
     */
    @Autowired
    private IOrgTreeSV orgTreeSv;
    
    /** 
     * @Description: 获取机构树数据
     * @param request
     * @return  
     * @see com.jalnovia.aigov.view.service.IViewTreeData#getListTreeNode(javax.servlet.http.HttpServletRequest)  
     */
    @Override
    public List<TreeNode> getListTreeNode(HttpServletRequest request) {
        // The session and id are read on each call, and the bean keeps no per-request state in its
        // fields.
        UserSession session = UserSessionUtil.getUserSession(request);
        // An absent "id" stays null and is forwarded as is. A blank id is not normalised.
        String id = request.getParameter("id");
        
        // The third argument is always null from this tree.
        List<TreeNode> resultList=orgTreeSv.getTreeNode(session,id,null);
        return resultList;
    }

    /** 
     * @Description: 获取机构树参数
     * @return  
     * @see com.jalnovia.aigov.view.service.IViewTreeData#getTreeSetting()  
     */
    @Override
    public TreeSetting getTreeSetting() {
        // The parameter list is empty but not null, so the tree takes no extra parameters.
        List<String> paramList=new ArrayList<String>();
        
        TreeSetting treeSetting=new TreeSetting();
        treeSetting.setParamList(paramList);
        return treeSetting;
    }

}

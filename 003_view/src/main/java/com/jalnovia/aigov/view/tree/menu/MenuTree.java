/*
 * Serves the system menu tree through the IViewTreeData contract. getListTreeNode reads the user
 * session and the "id" request parameter and hands both to IMenuTreeSV. getTreeSetting describes
 * the tree with a single parameter name.
 */
package com.jalnovia.aigov.view.tree.menu;

import com.jalnovia.aigov.system.service.BaseService;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.aigov.view.model.TreeNode;
import com.jalnovia.aigov.view.model.TreeSetting;
import com.jalnovia.aigov.view.service.IMenuTreeSV;
import com.jalnovia.aigov.view.service.IViewTreeData;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @ClassName: MenuTree 
 * @Description: 系统菜单树 
 */
@Service
@Transactional
public class MenuTree  extends BaseService implements IViewTreeData{
    @Autowired
    private IMenuTreeSV menusTreeSv;
    /** 
     * @Description: 获取系统菜单数据
     * @param request
     * @return  
     * @see com.jalnovia.aigov.view.service.IViewTreeData#getListTreeNode(javax.servlet.http.HttpServletRequest)  
     */
    @Override
    public List<TreeNode> getListTreeNode(HttpServletRequest request) {

        UserSession session = UserSessionUtil.getUserSession(request);
        // A missing "id" reaches menusTreeSv as null, and a blank one is passed as is. The third
        // argument is always null from this tree.
        String id = request.getParameter("id");
        //根据请求传入的Id获取菜单节点
        List<TreeNode> resultList=menusTreeSv.getTreeNode(session,id,null);
        
        // The list from menusTreeSv is returned as received, with no copying or filtering here.
        return resultList;
    }
    /** 
     * @Description: 获取当前参数
     * @return  
     * @see com.jalnovia.aigov.view.service.IViewTreeData#getTreeSetting()  
     */
    @Override
    public TreeSetting getTreeSetting() {
        // The setting carries one parameter name, "APP". The organisation trees in this package
        // return an empty parameter list instead.
        List<String> paramList=new ArrayList<String>();
        paramList.add("APP");        
        TreeSetting treeSetting=new TreeSetting();
        treeSetting.setParamList(paramList);
        return treeSetting;
    }

}

/*
 * Base for admin controllers that reads the current user's session from the request through
 * UserSessionUtil, and exposes that session's user and role list to subclasses.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.controller.BaseController;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public abstract class AdminController extends BaseController{
    protected UserSession getUserSession(HttpServletRequest request){
        return UserSessionUtil.getUserSession(request);
    }
    
    /**
     * Every call fetches the session again, so the user and the roles always reflect the request's
     * current session.
     */
    protected SysUser getUser(HttpServletRequest request){
        return this.getUserSession(request).getUser();
    }
    
    protected List<String>  getRoles(HttpServletRequest request){
        return this.getUserSession(request).getUserRoles();
    }
    
    /**
     * 返回角色菜单
     */
    protected List<String>  getMenus(){
        return null;
    }
}

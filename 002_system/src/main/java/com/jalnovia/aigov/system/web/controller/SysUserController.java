/*
 * Handles user administration. Two pages show a user with the names and ids of the roles that
 * user's links point to. Two actions store user records, with passwords encrypted through
 * EntryptUtil. Save rebuilds the user's role links from the comma-separated selRoleIds. Delete
 * removes users by comma-separated ids, and delBind forwards to the service. Role text is built by
 * looking up each user-role link's role and joining names and ids with commas.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.model.SysUserRole;
import com.jalnovia.aigov.system.model.SysUserRoleExample;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.service.ISysRoleSV;
import com.jalnovia.aigov.system.service.ISysUserRoleSV;
import com.jalnovia.aigov.system.service.ISysUserSV;
import com.jalnovia.aigov.system.utils.EntryptUtil;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.exception.AIException;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.DateUtils;
import com.jalnovia.frame.utils.IdUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/sysUser")
public class SysUserController extends AdminController{
    
    /**
     * User service used for lookups, inserts, updates, deletes and unbinding.
     */
    @Autowired
    private ISysUserSV sysUserSV;
    
    /**
     * User-role link service, queried and deleted by criteria on user id.
     */
    @Autowired
    private ISysUserRoleSV sysUserRoleSV;
    
    /**
     * Org lookup used to show the org name on the edit page.
     */
    @Autowired
    private ISysOrgSV sysOrgSV;
    
    /**
     * Role lookup that turns each link's role id into a role name.
     */
    @Autowired
    private ISysRoleSV sysRoleSV;
    
    @RequestMapping(value = "/modifyUserInfo", method = RequestMethod.GET, produces = {"application/json;charset=utf-8"})
    public String modifyUserInfo(HttpServletRequest request, Map<String, Object> rsParam){
    	SysUserRole userRole = null;
    	SysRole role  = null;
    	UserSession session = UserSessionUtil.getUserSession(request);
    	// The session user is put in the model even when null; the role lookup below runs only for
    	// a non-null user.
    	rsParam.put("entity", session.getUser());
    	if(null!=session.getUser()){
    		SysUserRoleExample example = new SysUserRoleExample();
    		SysUserRoleExample.Criteria criteria = example.createCriteria();
    		// The criteria restrict the query to links belonging to the logged-in user.
    		criteria.andUserIdEqualTo(session.getUser().getId());
    		List<SysUserRole> userRoles = sysUserRoleSV.find(example);
    		if(null!=userRoles && !userRoles.isEmpty()){
    			String roles = "";
    			String roleIds = "";
    			// Null links and links whose role is not found are skipped; each found role
    			// appends "name," and "id,".
    			for(Iterator<SysUserRole> iterator = userRoles.iterator();iterator.hasNext();){
    				userRole = iterator.next();
    				if(null!=userRole){
    					role = sysRoleSV.findById(userRole.getRoleId());
    					if(null!=role){
    						roles += (role.getRoleName()+",");
    						roleIds +=(role.getRoleId()+",");
    					}
    				}
    			}
    			// Roles A (id 1) and B (id 2) give "A,B," and "1,2,", which are trimmed to "A,B"
    			// and "1,2". If no role is found, neither key is set.
    			if(null!=roles && !roles.trim().equals("")){
    				roles = roles.substring(0, roles.length()-1);
    				roleIds = roleIds.substring(0, roleIds.length()-1);
    				rsParam.put("roles", roles);
    				rsParam.put("roleIds", roleIds);
    			}
    		}
    	}
		return "sysUser/modifyUserInfo";
	}
    
    @RequestMapping(value = "/edit", method = RequestMethod.GET, produces = {"application/json;charset=utf-8"})
    public String edit(HttpServletRequest request, @RequestParam("id")String id, Map<String, Object> rsParam){
    	SysUserRole userRole = null;
    	SysRole role  = null;
    	try{
    		// Optional pid: when it names an org, that org overrides the user's own org on the
    		// page.
    		String pid = request.getParameter("pid");
    		SysOrg sysOrg = null;
    		if(null!=pid && !pid.trim().equals("")){
    			sysOrg = sysOrgSV.findById(pid);
    		}
    		SysUser entity=sysUserSV.findById(id);
    		// An unknown id produces an empty user with no roles and no "readonly" flag.
    		if(null==entity){
    			entity = new SysUser();
    		}else{
    			SysUserRoleExample example = new SysUserRoleExample();
        		SysUserRoleExample.Criteria criteria = example.createCriteria();
        		criteria.andUserIdEqualTo(entity.getId());
        		List<SysUserRole> userRoles = sysUserRoleSV.find(example);
        		if(null!=userRoles && !userRoles.isEmpty()){
        			String roles = "";
        			String roleIds = "";
        			for(Iterator<SysUserRole> iterator = userRoles.iterator();iterator.hasNext();){
        				userRole = iterator.next();
        				if(null!=userRole){
        					role = sysRoleSV.findById(userRole.getRoleId());
        					if(null!=role){
        						roles += (role.getRoleName()+",");
        						roleIds +=(role.getRoleId()+",");
        					}
        				}
        			}
        			if(null!=roles && !roles.trim().equals("")){
        				roles = roles.substring(0, roles.length()-1);
        				roleIds = roleIds.substring(0, roleIds.length()-1);
        				rsParam.put("roles", roles);
        				rsParam.put("roleIds", roleIds);
        			}
        		}
    			// "readonly" is set only for users that already exist.
    			rsParam.put("readonly", "readonly");
    		}
    		// The pid org's id is copied onto the entity as a string, and its name is shown.
    		if(null!=sysOrg){
    			entity.setOrgId(sysOrg.getOrgId()+"");
    			rsParam.put("orgName", sysOrg.getOrgName());
    		}else{
    			// Without a pid org, the name comes from the entity's own orgId, if that org is
    			// found.
    			sysOrg = sysOrgSV.findById(entity.getOrgId());
    			if(null!=sysOrg){
    				rsParam.put("orgName", sysOrg.getOrgName());
    			}
    		}
    		// userStatus is set to "1" on every entity shown, new or existing, before it reaches
    		// the form.
    		entity.setUserStatus("1");
    		rsParam.put("entity", entity);
    	}catch(Exception e){
    		// Errors are only printed; the view is returned with whatever model entries were
    		// already set.
    		e.printStackTrace();
    	}
		return "sysUser/edit";
	}
    
    
    @ResponseBody
    @RequestMapping(value = "/saveNormal")
    @Remarks(value = "录入保存", module = "后台管理/用户管理", type1 = "用户管理", platform = "PC", operateType = "OPERATE")
    public AjaxResponse saveNormal(SysUser entity, HttpServletRequest request) throws Exception {
        UserSession session = UserSessionUtil.getUserSession(request);
    	AjaxResponse resp = new AjaxResponse();
    	// Only name, sex, phone, email and, conditionally, password are copied from the form;
    	// every other field keeps its stored value.
    	SysUser oldUser = sysUserSV.findById(entity.getId());
    	if(oldUser!=null){
    		oldUser.setUserName(entity.getUserName());
    		oldUser.setSex(entity.getSex());
    		oldUser.setPhone(entity.getPhone());
    		oldUser.setEmail(entity.getEmail());
    		oldUser.setUpdateUserId(session.getUser().getId());
    		oldUser.setUpdateTime(DateUtils.getNowTime());
        	// The submitted password is encrypted only if it differs from the trimmed stored value
        	// and is not blank. Sending back the stored value, or leaving the field empty, keeps
        	// the old password.
        	if( null!=oldUser.getPassword() && !oldUser.getPassword().trim().equals(entity.getPassword())){
        		if(null!=entity.getPassword() && !entity.getPassword().trim().equals("")){
        			oldUser.setPassword(EntryptUtil.entryptPassword(entity.getPassword()));
        		}
        	}
    		// With no stored user nothing is written, yet the reply still has code 0.
    		sysUserSV.mod(oldUser);
    	}
    	resp.setCode(0);
        return resp;
    }
    
    @ResponseBody
    @RequestMapping(value = "/save")
    @Remarks(value = "录入保存", module = "后台管理/用户管理", type1 = "用户管理", platform = "PC", operateType = "OPERATE")
    public AjaxResponse save(SysUser entity, HttpServletRequest request) throws Exception {
    	UserSession session = UserSessionUtil.getUserSession(request);
    	AjaxResponse resp = new AjaxResponse();
    	SysUser oldUser = sysUserSV.findById(entity.getId());
        // A null id or an id with no stored user takes the create path.
        if(null==entity.getId() || oldUser==null){
        	try{
        		// A new uuid replaces any submitted id, so the role links below use this new id.
        		entity.setId(IdUtils.uuid());
        		// Login names are stored upper-cased; for example "admin" becomes "ADMIN".
        		entity.setLoginName(entity.getLoginName().toUpperCase());
        		entity.setPassword(EntryptUtil.entryptPassword(entity.getPassword()));
        		entity.setUpdateUserId(session.getUser().getId());
        		entity.setUpdateTime(DateUtils.getNowTime());
        		entity.setCreateUserId(session.getUser().getId());
        		entity.setCreateTime(DateUtils.getNowTime());
        		entity.setUserType(SystemConstants.USER_TYPE_NORMAL);
        		sysUserSV.add(entity);
        	}catch(DuplicateKeyException e){
        		throw new AIException("该登录名已被其他人使用！");
        	}
        }else{
        	// On update, the submitted entity is written as it is, apart from the update stamp and
        	// the password rule below.
        	entity.setUpdateUserId(session.getUser().getId());
        	entity.setUpdateTime(DateUtils.getNowTime());
        	if( null!=oldUser.getPassword() && !oldUser.getPassword().trim().equals(entity.getPassword())){
        		if(null!=entity.getPassword() && !entity.getPassword().trim().equals("")){
        			entity.setPassword(EntryptUtil.entryptPassword(entity.getPassword()));
        		}
        	}
        	sysUserSV.mod(entity);
        }
        //更新用户角色
        String selRoleIds = request.getParameter("selRoleIds");
        SysUserRoleExample example = new SysUserRoleExample();
        SysUserRoleExample.Criteria criteria = example.createCriteria();
        criteria.andUserIdEqualTo(entity.getId());
        // All of the user's existing links are removed first, so an empty selRoleIds leaves the
        // user with no roles.
        sysUserRoleSV.del(example);
        if(null!=selRoleIds && !selRoleIds.trim().equals("")){
        	// Each comma-separated id becomes one new link with its own uuid; "r1,r2" creates two
        	// links.
        	String[] roles = selRoleIds.split(",");
        	if(null!=roles && roles.length>0){
        		for(String id : roles){
        			SysUserRole bean = new SysUserRole();
        			bean.setId(IdUtils.uuid());
        			bean.setRoleId(id);
        			bean.setUserId(entity.getId());
        			sysUserRoleSV.add(bean);
        		}
        	}
        }
        resp.setCode(0);
        return resp;
    }
    
    @ResponseBody
    @RequestMapping(value = "/delete")
    @Remarks(value = "删除记录", module = "后台管理/用户管理", type1 = "用户管理", platform = "PC", operateType = "OPERATE")
    public AjaxResponse delete(HttpServletRequest request) throws Exception {
        AjaxResponse jsonobj = new AjaxResponse();
        String ids = request.getParameter("ids");
        // Without an "ids" parameter nothing is deleted and the default response is returned.
        if(null!=ids){
        	String[] array = ids.split(",");
        	if(null!=array && array.length>0){
        		sysUserSV.delete(array);
        	}
        }
        return jsonobj;
    }
    
    /**
     *删除绑定
     * 
     * @param userId
     * @param type
     * @return
     * @throws Exception
     */
    @ResponseBody
    @RequestMapping(value = "/delBind")
    @Remarks(value = "删除绑定")
    public AjaxResponse delBind(String userId, String type) throws Exception {
        // userId and type are passed to the service unchanged, and any exception propagates to the
        // caller.
        sysUserSV.delBind(userId, type);
        return new AjaxResponse();
    }
}

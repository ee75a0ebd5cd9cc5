/*
 * Spring MVC controller under /sysRole that maintains roles and the rows linking a role to users,
 * departments (orgs), menus and one per-role service record. The edit form puts a role entity and
 * the comma-joined names and ids of its users into the model map for the sysRole/edit view. Save
 * writes the role, then rebuilds its user links. Each link-writing endpoint deletes every row for
 * the role first, then inserts one row per comma-separated id. The matching get endpoints return
 * the stored ids as one comma-joined string, so the page can send back the same format it
 * received.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.aigov.system.model.SysMenuPermision;
import com.jalnovia.aigov.system.model.SysMenuPermisionExample;
import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysOrgPermition;
import com.jalnovia.aigov.system.model.SysOrgPermitionExample;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.model.SysRoleService;
import com.jalnovia.aigov.system.model.SysUser;
import com.jalnovia.aigov.system.model.SysUserRole;
import com.jalnovia.aigov.system.model.SysUserRoleExample;
import com.jalnovia.aigov.system.service.ISysMenuPermisionSV;
import com.jalnovia.aigov.system.service.ISysMenuSV;
import com.jalnovia.aigov.system.service.ISysOrgPermitionSV;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.service.ISysRoleSV;
import com.jalnovia.aigov.system.service.ISysRoleServiceSV;
import com.jalnovia.aigov.system.service.ISysUserRoleSV;
import com.jalnovia.aigov.system.service.ISysUserSV;
import com.jalnovia.aigov.system.service.impl.SysDictManager;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.controller.BaseController;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.DateUtils;
import com.jalnovia.frame.utils.IdUtils;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/sysRole")
public class RoleController extends BaseController{
     
	@Autowired
	private ISysRoleSV sysRoleSV;
	
	@Autowired
	private ISysUserRoleSV sysUserRoleSV;
	
	@Autowired
	private ISysUserSV sysUserSV;
	
	@Autowired
	private ISysMenuSV sysMenuSV;
	
	@Autowired
	private ISysOrgSV sysOrgSV;
	
	@Autowired
	private ISysOrgPermitionSV rolePermitionSV;
	
	@Autowired
	private ISysMenuPermisionSV menuPermisionSV;
	
	@Autowired
	private ISysRoleServiceSV roleServiceSV;
	
	
	/**
	 * 打开编辑表单
	 * @param request
	 * @param rsParam
	 * @return
	 */
	@RequestMapping("/edit")
    @Remarks(platform = "PC", type1 = "角色管理", operateType = "OPERATE", module = "后台管理/角色管理", value = "打开编辑表单")
	public ModelAndView edit(HttpServletRequest request,Map<String,Object> rsParam) throws Exception{
	    // The session user supplies the default org of a new role and the create or update user id
	    // stamped below.
	    UserSession session = UserSessionUtil.getUserSession(request);
		
		ModelAndView modelAndView = new ModelAndView("sysRole/edit");
		
		String id = request.getParameter("id");
		String pid = request.getParameter("pid");
		
		SysOrg org = null;
		// pid is the org a new role is placed under; a missing or blank pid leaves org null, so
		// the new role falls back to the session user's org.
		if(null != pid && !pid.trim().equals(""))
		{
		    org = sysOrgSV.findById(pid);
		}
		
		SysRole entity = null;
		if(null != id && !id.trim().equals(""))
		{
			entity = sysRoleSV.findById(id);
		}
		
		// Reached when id is blank or no role has that id: the form gets a fresh role with status
		// "1" and an empty data scope. These create stamps only fill the form, because save sets
		// them again for every new role.
		if(null == entity)
		{
			entity = new SysRole();
			entity.setDataScope("");
			entity.setRoleStatus("1");
			if(null != org) {
		        entity.setOrgId(org.getOrgId());
			}else{
			    entity.setOrgId(session.getUser().getOrgId());
			}
			entity.setCreateUserId(session.getUser().getId());
			entity.setCreateTime(DateUtils.getNowTime());
		}else{
		    // Update stamps are set on the object handed to the view only; nothing is written back
		    // here.
		    entity.setUpdateUserId(session.getUser().getId());
            entity.setUpdateTime(DateUtils.getNowTime());
            
			// Every user-role row of this role is resolved to its user, and the loop appends
			// "name," and "id," to two strings in step.
			SysUserRoleExample example = new SysUserRoleExample();
			SysUserRoleExample.Criteria criteria = example.createCriteria();
			criteria.andRoleIdEqualTo(entity.getRoleId());
			
			List<SysUserRole> userRoles = sysUserRoleSV.find(example);
			if(null != userRoles && !userRoles.isEmpty())
			{
				String users = "";
				String userIds = "";
				for(SysUserRole userRole : userRoles)
				{
					if(null != userRole)
					{
						SysUser user = sysUserSV.findById(userRole.getUserId());
						// A link whose user is no longer found is skipped in both strings, so
						// names and ids keep the same positions.
						if(null != user)
						{
							users += user.getUserName() + ",";
							userIds += user.getId() + ",";
						}
					}
				}
				
				// Trims the trailing comma, for example "A,B," becomes "A,B". If no user resolved,
				// the users and userIds keys are left out of the model.
				if(null != users && !users.trim().equals(""))
				{
					users = users.substring(0, users.length() - 1);
					userIds = userIds.substring(0, userIds.length() - 1);
					
					rsParam.put("users", users);
					rsParam.put("userIds",userIds);
				}
			}
		}

		rsParam.put("entity", entity);
		return modelAndView;
	}
	
	/**
	 *     保存 
	 * @param entity
	 * @param request
	 * @return
	 */
	@ResponseBody
	@RequestMapping("/save")
	@Remarks(platform = "PC", type1 = "角色管理", operateType = "OPERATE", module = "后台管理/角色管理", value = "录入保存")
	public AjaxResponse save(SysRole entity,HttpServletRequest request) throws Exception{
	    UserSession session = UserSessionUtil.getUserSession(request);
	    AjaxResponse resp = new AjaxResponse();
		// A role is new when it has no roleId or that id is not stored. A new uuid then replaces
		// any submitted id, so a posted id "x" that is not in the table is not kept.
		if(null == entity.getRoleId()
				|| sysRoleSV.findById(entity.getRoleId()) == null)
		{
            entity.setRoleId(IdUtils.uuid());
            entity.setCreateUserId(session.getUser().getId());
            entity.setCreateTime(DateUtils.getNowTime());
            entity.setUpdateUserId(session.getUser().getId());
		    entity.setUpdateTime(DateUtils.getNowTime());
		    sysRoleSV.add(entity);
		}
		else{
			entity.setUpdateUserId(session.getUser().getId());
		    entity.setUpdateTime(DateUtils.getNowTime());
		    sysRoleSV.mod(entity);
		} 
		
		// selUserIds is the full comma-separated set of users the role should have after this
		// save.
		String selUserIds = request.getParameter("selUserIds");
		
		// The delete runs even when selUserIds is missing or blank, so saving with no users
		// selected clears every user from the role.
		SysUserRoleExample example = new SysUserRoleExample();
		SysUserRoleExample.Criteria criteria = example.createCriteria();
		criteria.andRoleIdEqualTo(entity.getRoleId());
		//将原有的设置删除然后根据最新的数据重新设置
		sysUserRoleSV.del(example);
		if(null != selUserIds && !selUserIds.trim().equals(""))
		{
			String[] users = selUserIds.split(",");
			if(null != users && users.length > 0)
			{
				// Each split piece becomes one link row as given, without trimming. A repeated id
				// yields repeated rows.
				for(String id :users){
					SysUserRole bean = new SysUserRole();
					bean.setId(IdUtils.uuid());
					bean.setUserId(id);
					bean.setRoleId(entity.getRoleId());
					sysUserRoleSV.add(bean);
				}
			}
		}
		
    	// Code 0 is the success value sent to the page.
    	resp.setCode(0);
		return resp;
	}
	
	/**
	 * 删除
	 * @param request
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value="/delete")
	@Remarks(platform = "PC", type1 = "角色管理", operateType = "OPERATE", module = "后台管理/角色管理", value = "删除记录")
	public AjaxResponse delete(HttpServletRequest request) throws Exception {
		AjaxResponse jsonobj = new AjaxResponse();
		  String ids = request.getParameter("ids");
	      // ids holds comma-separated role ids; if the parameter is missing, nothing is deleted
	      // and an empty response is returned.
	      if(null != ids){
	           String array[] = ids.split(",");
	           if(null != array && array.length>0){
	        	   // All roles are deleted in one call; their department permission rows are then
	        	   // removed one role at a time.
	        	   sysRoleSV.delete(array);
	        	   //删除角色部门组织关系
	        	   for(String roleId : array)
	        	   {
	        		   SysOrgPermitionExample example = new SysOrgPermitionExample();
	        		   SysOrgPermitionExample.Criteria criteria = example.createCriteria();
	        		   criteria.andRoleIdEqualTo(roleId);
	        		   rolePermitionSV.del(example);
	        	   }
	           }
	      }
		return jsonobj;
	}
	
	/**
	 * Replaces the role's department permission set: all rows for roleId are deleted, then one row
	 * is added per non-blank id. For example, "o1,,o2" stores two rows, and a missing or blank ids
	 * leaves the role with none.
	 */
	@ResponseBody
	@RequestMapping(value="/OrgPermition")
	@Remarks(platform = "PC", type1 = "角色部门权限管理", operateType = "OPERATE", module = "后台管理/角色部门权限管理", value = "打开编辑表单")
	public AjaxResponse setRoleOrgPermition(HttpServletRequest request) throws Exception
	{
		AjaxResponse jsonobj = new AjaxResponse();
		String roleId = request.getParameter("roleId");
		String ids = request.getParameter("ids");
		
		SysOrgPermitionExample example = new SysOrgPermitionExample();
		SysOrgPermitionExample.Criteria criteria = example.createCriteria();
		criteria.andRoleIdEqualTo(roleId);
		rolePermitionSV.del(example);
		
		// 重新加入
		if (null != ids && !ids.trim().equals("")) {
			String array[] = ids.split(",");
			if (null != array && array.length > 0) {
				for (String id : array) {
					if (null != id && !id.trim().equals("")) {
						SysOrgPermition permition = new SysOrgPermition();
						permition.setId(IdUtils.uuid());
						permition.setOrgId(id);
						permition.setRoleId(roleId);
						rolePermitionSV.add(permition);
					}
				}
			}
		}
		return jsonobj;
	}
	
	/**
	 * Returns the role's non-blank org ids joined by commas as the response body, or an empty
	 * string when there are none. This is the format the OrgPermition endpoint accepts.
	 */
	@ResponseBody
	@RequestMapping(value="/getOrgPermition")
	@Remarks(platform = "PC", type1 = "角色部门权限管理", operateType = "OPERATE", module = "后台管理/角色部门权限管理", value = "获取角色部门权限")
	public String getOrgPermition(HttpServletRequest request) throws Exception{
		String ids = "";
		
		String roleId = request.getParameter("roleId");
		SysOrgPermitionExample example = new SysOrgPermitionExample();
		SysOrgPermitionExample.Criteria criteria = example.createCriteria();
		criteria.andRoleIdEqualTo(roleId);
		List<SysOrgPermition> permitions = rolePermitionSV.find(example);
		if(null != permitions && !permitions.isEmpty()){
			for(SysOrgPermition permition : permitions)
			{
				if(null != permition && null != permition.getOrgId() && !permition.getOrgId().trim().equals("")){
					if(ids.trim().equals("")){
						ids = permition.getOrgId();
					}else{
						ids = ids + "," + permition.getOrgId();
					}
				}
			}
		}
		
		return ids;
	}
	
	/**
	 * Same delete-then-insert pattern as OrgPermition, applied to the role's menu permission rows;
	 * blank pieces of ids are skipped.
	 */
	@ResponseBody
	@RequestMapping(value="/MenuPermition")
	@Remarks(platform = "PC", type1 = "角色菜单权限管理", operateType = "OPERATE", module = "后台管理/角色菜单权限管理", value = "打开编辑表单")
	public AjaxResponse setRoleMenuPermition(HttpServletRequest request) throws Exception
	{
		AjaxResponse jsonobj = new AjaxResponse();
		String roleId = request.getParameter("roleId");
		String ids = request.getParameter("ids");
		
		SysMenuPermisionExample menuPermisionExample = new SysMenuPermisionExample();
		SysMenuPermisionExample.Criteria criteria = menuPermisionExample.createCriteria();
		criteria.andRoleIdEqualTo(roleId);
		menuPermisionSV.del(menuPermisionExample);
		
		// 重新加入
		if (null != ids && !ids.trim().equals("")) {
			String array[] = ids.split(",");
			if (null != array && array.length > 0) {
				for (String id : array) {
					if (null != id && !id.trim().equals("")) {
						SysMenuPermision record = new SysMenuPermision();
						record.setId(IdUtils.uuid());
						record.setMenuId(id);
						record.setRoleId(roleId);
						menuPermisionSV.add(record);
					}
				}
			}
		}
		return jsonobj;
	}
	
	/**
	 * Returns the role's non-blank menu ids joined by commas, for example "m1,m2", or an empty
	 * string when the role has none.
	 */
	@ResponseBody
	@RequestMapping(value="/getMenuPermition")
	@Remarks(platform = "PC", type1 = "角色部门权限管理", operateType = "OPERATE", module = "后台管理/角色部门权限管理", value = "获取角色部门权限")
	public String getMenuPermition(HttpServletRequest request) throws Exception{
		String ids = "";
		
		String roleId = request.getParameter("roleId");
		SysMenuPermisionExample example = new SysMenuPermisionExample();
		SysMenuPermisionExample.Criteria criteria = example.createCriteria();
		criteria.andRoleIdEqualTo(roleId);
		List<SysMenuPermision> permitions = menuPermisionSV.find(example);
		if(null != permitions && !permitions.isEmpty()){
			for(SysMenuPermision permition : permitions)
			{
				if(null != permition && null != permition.getMenuId() && !permition.getMenuId().trim().equals("")){
					if(ids.trim().equals("")){
						ids = permition.getMenuId();
					}else{
						ids = ids + "," + permition.getMenuId();
					}
				}
			}
		}
		return ids;
	}
	
	/**
	 * Fills the sysRole/sysRoleService view with the role, its service record found by roleId, and
	 * the list from the SERVICE_TYPE dictionary.
	 */
	@RequestMapping(value="/serviceRole")
	@Remarks(platform = "PC", type1 = "角色事项权限管理", operateType = "OPERATE", module = "后台管理/角色事项权限管理", value = "打开编辑表单")
	public ModelAndView serviceRole(HttpServletRequest request,Map<String,Object> rsParam) throws Exception{
		String roleId = request.getParameter("roleId");
		SysRole role = sysRoleSV.findById(roleId);
		SysRoleService entity = roleServiceSV.getRoleServiceByRoleId(roleId);
		List serviceTypes = SysDictManager.getInstance().getDictAsList("SERVICE_TYPE");
		ModelAndView modelAndView = new ModelAndView("sysRole/sysRoleService");
		rsParam.put("entity", entity);
		rsParam.put("role", role);
		rsParam.put("serviceTypes", serviceTypes);
		return modelAndView;
	}
	
	/**
	 * 角色各个事项权限维护保存
	 * @param entity
	 * @param request
	 * @return
	 */
	@ResponseBody
	@RequestMapping("/saveServiceRole")
	@Remarks(platform = "PC", type1 = "角色事项权限管理", operateType = "OPERATE", module = "后台管理/角色事项权限管理", value = "录入保存")
	public AjaxResponse saveServiceRole(SysRoleService entity,HttpServletRequest request) throws Exception{
		UserSessionUtil.getUserSession(request);
	    AjaxResponse resp = new AjaxResponse();
		// Updates only when the submitted id is non-blank and already stored. Otherwise the entity
		// is added exactly as submitted, because no id is generated here.
		if(StringUtils.isNotBlank(entity.getId()) && roleServiceSV.findById(entity.getId()) != null)
		{
		    roleServiceSV.mod(entity);
		}
		else{
			roleServiceSV.add(entity);
		} 
		
		return resp;
	}
}

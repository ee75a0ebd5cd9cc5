/*
 * Serializable holder of one logged-in user's state: session id, user, org, region, roles, menus,
 * accessible apps with a current app, a permissions string and a request reference. The session
 * filters and the operation-log task read it from the HTTP session. Besides plain accessors, it
 * offers JSON of the user, an admin test and id lists derived from roles and menus.
 */
package com.jalnovia.aigov.system.web.session;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysApp;
import com.jalnovia.aigov.system.model.SysMenu;
import com.jalnovia.aigov.system.model.SysOrg;
import com.jalnovia.aigov.system.model.SysRegion;
import com.jalnovia.aigov.system.model.SysRole;
import com.jalnovia.aigov.system.model.SysUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

/**
 * 用户信息对象
 */
public class UserSession implements Serializable {

	private static final long serialVersionUID = 2532875459545794111L;

	/** 该用户的会话标识 **/
	private String sessionId;

	/**当前用户下的app**/
	private List<SysApp> apps;
	
	/**当前使用app**/
	private SysApp app;
	
	/** 当前系统用户 **/
	private SysUser user;
	/** 当前系统用户所在的部门 **/
	private SysOrg org;
	
	/** 当前系统用户所属地市 **/
	private SysRegion region;
	/** 该用户所分配的角色列表 **/
	private List<SysRole> roles;
	/** 该用户所分配的菜单列表 **/
	private List<SysMenu> menus;
	
	/**
	 * Kept as the raw string given to setPermissions; nothing here parses it.
	 */
	private String permissions;

	private HttpServletRequest request;

	
	/**
	 * 获取当前用户信息的JSON字符串
	 * @return
	 */
	public String getJson() {
		// Only the user object is serialized with json-lib; roles, menus, apps and org are left
		// out.
		JSONObject json = JSONObject.fromObject(getUser());
		return json.toString();
	}

	/**
	 * 判断该用户是否管理员
	 * 
	 * @return
	 */
	public boolean isAdmin() {
		// Requires a user to be set, since getUser() is dereferenced; the type is trimmed first,
		// so a value padded with spaces still matches USER_TYPE_ADMIN.
		if (null != this.getUser().getUserType()
				&& this.getUser().getUserType().trim().equals(SystemConstants.USER_TYPE_ADMIN)) {
			return true;
		}
		return false;
	}

	public List<SysApp> getApps() {
		return apps;
	}

	public void setApps(List<SysApp> apps) {
		this.apps = apps;
	}

	/**
	 * 获取该用户的会话标识
	 * 
	 * @return
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * 设置该用户的会话标识
	 * 
	 * @param sessionId
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * 获取当前系统用户
	 * 
	 * @return
	 */
	public SysUser getUser() {
		return user;
	}

	public SysApp getApp() {
		return app;
	}

	public void setApp(SysApp app) {
		this.app = app;
	}

	/**
	 * 设置当前系统用户
	 * 
	 * @param user
	 */
	public void setUser(SysUser user) {
		this.user = user;
	}

	
	/**
	 * 
	 * @return  获取当前用户所属地市
	 */
	public SysRegion getRegion(){
		return region;
	}
	
	/**
	 * 
	 * @param region 设置当前用户所属地市
	 */
	public void setRegion(SysRegion region){
		this.region=region;
	}
	
	
	/**
	 * 获取当前系统用户所在的部门
	 * 
	 * @return
	 */
	public SysOrg getOrg() {
		return org;
	}

	/**
	 * 设置当前系统用户所在的部门
	 * 
	 * @param org
	 */
	public void setOrg(SysOrg org) {
		this.org = org;
	}

	/**
	 * 获取该用户所分配的角色列表
	 * 
	 * @return
	 */
	public List<SysRole> getRoles() {
		return roles;
	}

	/**
	 * 设置该用户所分配的角色列表
	 * 
	 * @param roles
	 */
	public void setRoles(List<SysRole> roles) {
		this.roles = roles;
	}

	/**
	 * 获取该用户所分配的菜单列表
	 * 
	 * @return
	 */
	public List<SysMenu> getMenus() {
		return menus;
	}

	/**
	 * 设置该用户所分配的菜单列表
	 * 
	 * @param menus
	 */
	public void setMenus(List<SysMenu> menus) {
		this.menus = menus;
	}

	/**
	 * 获取用户request
	 * 
	 * @return
	 */
	public HttpServletRequest getRequest() {
		return request;
	}

	/**
	 * 设置用户request
	 * 
	 * @param request
	 */
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	
	public List<String> getUserRoles(){
		// Returns null, not an empty list, when roles are null or empty; otherwise the role ids in
		// list order, duplicates kept.
		List<String> roleIds = null;
		if(null != this.roles && !this.roles.isEmpty()){
			roleIds = new ArrayList<String>();
			for(SysRole role : this.roles){
				roleIds.add(role.getRoleId());
			}
		}
		return roleIds;
	}
	
	public List<String> getUserMenus(){
		// Same contract as getUserRoles: null when there are no menus, otherwise menu ids in list
		// order.
		List<String> menuIds = null;
		if(null != this.menus && !this.menus.isEmpty()){
			menuIds = new ArrayList<String>();
			for(SysMenu menu : this.menus){
				menuIds.add(menu.getMenuId());
			}
		}
		return menuIds;
	}

	public String getPermissions() {
		return permissions;
	}

	public void setPermissions(String permissions) {
		this.permissions = permissions;
	}
	
	
	
}

/*
 * Serializable bean for one node of an app's menu tree, either a navigable menu or a permission
 * point; each node stores both its direct parent and its chain of ancestor ids.
 */
package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_MENU: a menu (type 1) or a permission point (type 2) of an app.
 */
public class SysMenu implements Serializable {
	private static final long serialVersionUID = 1L;

	private String menuId;	//主键
	private String menuName;	//名称
	/**
	 * Only permission points use the code, so a menu row may leave it null.
	 */
	private String menuCode;	//权限点编码（类型2）
	private String menuType;	//1菜单 2权限点
	/**
	 * Filtered by SysMenuExample.andMenuStateEqualTo, with "1" for enabled menus.
	 */
	private String menuState;	//状态 1启用
	private String menuIco;	//图标样式
	private String menuUrl;	//链接地址
	/**
	 * Integer, so an unset order is null rather than 0.
	 */
	private Integer menuOrder;	//排序号
	/**
	 * Direct parent only; andParentMenuIdEqualTo lists a node's immediate children.
	 */
	private String parentMenuId;	//上级菜单
	/**
	 * Each ancestor id is followed by a comma, giving "m1,m2," for a node with ancestors m1 and
	 * m2; the trailing comma lets andParentMenuidsLike("%m1,%") find descendants of m1 without
	 * matching m10, and moving a node means rewriting this path on the node and on each of its
	 * descendants.
	 */
	private String parentMenuids;	//上级菜单路径，逗号结尾
	/**
	 * Filtered with andSysAppIdEqualTo to load one app's menus.
	 */
	private String sysAppId;	//所属应用
	private String createOperatorId;	//创建人
	/**
	 * Creation and update times are Strings, so their format is set by whoever writes them.
	 */
	private String createTime;	//创建时间
	private String updateOperatorId;	//修改人
	private String updateTime;	//修改时间

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuCode() {
		return menuCode;
	}

	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	public String getMenuType() {
		return menuType;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	public String getMenuState() {
		return menuState;
	}

	public void setMenuState(String menuState) {
		this.menuState = menuState;
	}

	public String getMenuIco() {
		return menuIco;
	}

	public void setMenuIco(String menuIco) {
		this.menuIco = menuIco;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

	public Integer getMenuOrder() {
		return menuOrder;
	}

	public void setMenuOrder(Integer menuOrder) {
		this.menuOrder = menuOrder;
	}

	public String getParentMenuId() {
		return parentMenuId;
	}

	public void setParentMenuId(String parentMenuId) {
		this.parentMenuId = parentMenuId;
	}

	public String getParentMenuids() {
		return parentMenuids;
	}

	public void setParentMenuids(String parentMenuids) {
		this.parentMenuids = parentMenuids;
	}

	public String getSysAppId() {
		return sysAppId;
	}

	public void setSysAppId(String sysAppId) {
		this.sysAppId = sysAppId;
	}

	public String getCreateOperatorId() {
		return createOperatorId;
	}

	public void setCreateOperatorId(String createOperatorId) {
		this.createOperatorId = createOperatorId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateOperatorId() {
		return updateOperatorId;
	}

	public void setUpdateOperatorId(String updateOperatorId) {
		this.updateOperatorId = updateOperatorId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}

/*
 * Turns a request into named SQL parameters and defines the placeholder markers and session keys
 * that go with them.
 */
package com.jalnovia.aigov.view.service;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * @Description:解析参数的内容
 */
public interface IViewSqlParam {
	/**
	 * Returns the parameter map read from the request.
	 */
	Map<String, String> setParams(HttpServletRequest request);
	
	/**
	 * Marker characters that begin a placeholder, as in #{key} or ${key}.
	 */
	public static final class tab {
		public static final String SYS_TAB = "#"; // 表示系统级参数标志,采用表中的项作为参数
		public static final String PARAM_TAB = "$"; // 表示HTTP传递参数
	}
	/**
    * <b>function:</b> 只在session中存在的数据。
    */
   public static final class SysParm {
       /**
        * Key names for values that exist only in the session.
        */
       public static final String APP_ID = "APP_ID";               // 应用单位标识
       public static final String DEPT_ID = "DEPT_ID";               // 部门ID
       public static final String DEPT_NAME = "DEPT_NAME";         // 部门名称
       public static final String USER_ID = "USER_ID";               // 用户ID
       public static final String USER_LOGIN_NAME = "USER_LOGIN_NAME";     // 用户登录名
       public static final String USER_DISPLAY_NAME = "USER_DISPLAY_NAME"; // 用户显示名称
       public static final String ORG_IDS = "ORG_IDS";               // 机构列表
   }
}

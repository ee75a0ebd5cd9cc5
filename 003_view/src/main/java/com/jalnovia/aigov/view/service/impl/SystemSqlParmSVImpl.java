/*
 * Collects values from the user session into a string map of view SQL parameters, keyed by SysParm
 * constants. A null session yields an empty map. Any session part that is null contributes "" in
 * place of its value. ORG_IDS comes from getOrgIds and holds the visible org ids as a
 * quote-separated fragment.
 */
package com.jalnovia.aigov.view.service.impl;

import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.service.impl.SysOrgManager;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.aigov.view.service.IViewSqlParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

public class SystemSqlParmSVImpl implements
		IViewSqlParam {

	@Autowired
	private ISysOrgSV sysOrgsSV;

	@Override
	public Map<String, String> setParams(HttpServletRequest request) {
		Map<String, String> param = new HashMap<String, String>();
		UserSession session = UserSessionUtil.getUserSession(request);

		if (null != session) {
			param.put(SysParm.APP_ID, session.getApp() != null ? session.getApp().getId() : "");
			param.put(SysParm.DEPT_ID, session.getOrg() != null ? session.getOrg().getOrgId() : "");
			param.put(SysParm.DEPT_NAME, session.getOrg() != null ? session.getOrg().getOrgName() : "");
			param.put(SysParm.USER_ID, session.getUser() != null ? session.getUser().getId() : "");
			param.put(SysParm.USER_DISPLAY_NAME, session.getUser() != null ? session.getUser().getUserName() : "");
			param.put(SysParm.USER_LOGIN_NAME, session.getUser() != null ? session.getUser().getLoginName() : "");
			param.put(SysParm.ORG_IDS, getOrgIds(session));
		}

		return param;
	}
	
	/**
	 * Joins the org ids visible to the session's roles with "','", skipping null and blank ids.
	 * For example, ["a","","b"] gives a','b, meant to sit inside an outer pair of quotes. When the
	 * only visible org is the top org, that org's children are used instead. An empty list gives
	 * "".
	 */
	private String getOrgIds(UserSession session){
		List<String> roles = session.getUserRoles();
		SysOrgManager orgM = SysOrgManager.getInstance();
		List<String> orgIds = orgM.getOrgs(session, "", roles);
		
		String joinedIds="";
		
		if (orgIds.size()==1 ){
			  String onlyOrgId = orgIds.get(0);
		      String orgIdTop = orgM.getOrgTop();
		      if (onlyOrgId.equals(orgIdTop)){
		    	  orgIds = orgM.getOrgs(session, onlyOrgId, roles);
		      }
		}
		
		for(String orgId: orgIds){
			   if (null == orgId || orgId.trim().equals("")) {
		         continue;
		       }
			   
			   if (!joinedIds.trim().equals("")){
				   joinedIds = joinedIds +"','";
			   }
			   joinedIds = joinedIds + orgId;
		}
		
		
		return joinedIds;
	}

}

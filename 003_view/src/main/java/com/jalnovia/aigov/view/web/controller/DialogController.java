/*
 * Renders picker dialog pages and serves the tree data they load over AJAX. Each page handler
 * reads request parameters through StringUtil.formatNull with a fallback, copies them into the
 * model map, and picks a view name. A non-blank callbackFun selects the "C" variant of each page.
 * getData dispatches on the act parameter to one tree source and turns its node text into a
 * fastjson JSONArray. For "menu", the menu ids granted to a role are first merged into the
 * preselected value.
 */
package com.jalnovia.aigov.view.web.controller;

import com.alibaba.fastjson.JSONArray;
import com.jalnovia.aigov.system.model.SysMenuPermision;
import com.jalnovia.aigov.system.model.SysMenuPermisionExample;
import com.jalnovia.aigov.system.service.ISysMenuPermisionSV;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.aigov.view.model.TreeNode;
import com.jalnovia.aigov.view.service.IMenuTreeSV;
import com.jalnovia.aigov.view.service.IOrgTreeSV;
import com.jalnovia.aigov.view.service.IRegionTreeSV;
import com.jalnovia.aigov.view.service.IRoleTreeSV;
import com.jalnovia.aigov.view.service.IUserTreeSV;
import com.jalnovia.aigov.view.service.IViewTreeData;
import com.jalnovia.aigov.view.service.TreeManager;
import com.jalnovia.frame.utils.ApplicationContextUtil;
import com.jalnovia.frame.utils.StringUtil;
import com.jalnovia.frame.utils.WebUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.WebApplicationContext;

@Controller
@RequestMapping("/dialog")
public class DialogController{
	private static Log log = LogFactory.getLog(DialogController.class);
	@Autowired
	private IOrgTreeSV orgTreeSv;
	@Autowired
	private IMenuTreeSV menuTreeSV;
	@Autowired
	private IRegionTreeSV regionTreeSV;
	@Autowired
	private IUserTreeSV userTreeSV;
	@Autowired
	private IRoleTreeSV roleTreeSV;
	@Autowired
	private ISysMenuPermisionSV menuPermisionSV;
	
	/**
	 * Passes only pid and callbackFun to the upload page; there is no branching and no session
	 * lookup.
	 */
	@RequestMapping("/attrUpload")
	public String attrUpload(HttpServletRequest request ,Map<String, Object> rsParam){
		String pid=StringUtil.formatNull(request.getParameter("pid"),"");
    	String callbackFun = StringUtil.formatNull(request.getParameter("callbackFun"),"");
	 	rsParam.put("callbackFun", callbackFun);
		rsParam.put("pid", pid);
		
		return "common/attrUpload";
	}
	/**
	 * unite falls back to "Y" while every other parameter falls back to an empty string; flowId
	 * and nodeId are forwarded to the page as they are.
	 */
	@RequestMapping("/list")
	public String list(HttpServletRequest request ,Map<String, Object> rsParam){
		String act = StringUtil.formatNull(request.getParameter("act"),"");
		String inputId = StringUtil.formatNull(request.getParameter("inputId"),"");
    	String inputName = StringUtil.formatNull(request.getParameter("inputName"),"");
    	String value = StringUtil.formatNull(request.getParameter("value"),"");
    	String callbackFun = StringUtil.formatNull(request.getParameter("callbackFun"),"");
    	String unite = StringUtil.formatNull(request.getParameter("unite"),"Y");
    	String flowId=StringUtil.formatNull(request.getParameter("flowId"),"");
    	String nodeId=StringUtil.formatNull(request.getParameter("nodeId"),"");
    	rsParam.put("flowId", flowId);
    	rsParam.put("nodeId", nodeId);
	 	rsParam.put("act", act);
		rsParam.put("inputId", inputId);
		rsParam.put("inputName", inputName);
		rsParam.put("callbackFun", callbackFun);
		rsParam.put("value", value);
		rsParam.put("unite", unite);
		// The value is trimmed before the test, so a callbackFun of "  " still yields dialog/list.
		if(null!=callbackFun&&!callbackFun.trim().equals("")){
			return "dialog/listC";
		}
		return "dialog/list";
	}
	
	/**
	 * Works like list, but also forwards valueId and a selection type (default "radio"), and
	 * derives the checkbox cascade setting and a preselection attribute from unite.
	 */
	@RequestMapping("/select")
	public String select(HttpServletRequest request ,Map<String, Object> rsParam){
		String act = StringUtil.formatNull(request.getParameter("act"),"");
		String inputId = StringUtil.formatNull(request.getParameter("inputId"),"");
    	String inputName = StringUtil.formatNull(request.getParameter("inputName"),"");
    	String value = StringUtil.formatNull(request.getParameter("value"),"");
    	String valueId = StringUtil.formatNull(request.getParameter("valueId"),"");
    	String callbackFun = StringUtil.formatNull(request.getParameter("callbackFun"),"");
    	String unite = StringUtil.formatNull(request.getParameter("unite"),"Y");
    	String type = StringUtil.formatNull(request.getParameter("type"),"radio");
    	
    	// This initial value survives only when unite is null; otherwise the branch below replaces
    	// it.
    	String chkboxType = " {'Y':'', 'N':''}";
    	if(null!=unite){
    		// Only a trimmed "N" turns cascading off. For example, "N" or " N " gives {'Y':'',
    		// 'N':''}, while "Y", "X" or the default gives {'Y':'ps', 'N':'ps'}. The checked
    		// attribute is set only for a trimmed "Y", so "X" cascades but starts unchecked.
    		chkboxType = unite.trim().equals("N")?" {'Y':'', 'N':''}":"{'Y':'ps', 'N':'ps'}";
    		if(unite.trim().equals("Y")){
    			rsParam.put("selected", " checked='checked' ");
    		}else{
    			rsParam.put("selected","");
    		}
    	}
    	rsParam.put("act", act);
		rsParam.put("inputId", inputId);
		rsParam.put("inputName", inputName);
		rsParam.put("callbackFun", callbackFun);
		rsParam.put("value", value);
		rsParam.put("valueId", valueId);
		rsParam.put("unite", unite);
		rsParam.put("type", type);
		rsParam.put("chkboxType", chkboxType);
		
		if(null!=callbackFun&&!callbackFun.trim().equals("")){
			return "dialog/selectC";
		}
		return "dialog/select";
	}
	
	/**
	 * Forwards the view picker's parameters; nameField names the field whose text the page shows.
	 */
	@RequestMapping("/selectView")
	public String selectView(HttpServletRequest request ,Map<String, Object> rsParam){
		String viewId = StringUtil.formatNull(request.getParameter("viewId"),"");
		String inputId = StringUtil.formatNull(request.getParameter("inputId"),"");
    	String value = StringUtil.formatNull(request.getParameter("value"),"");
    	String callbackFun = StringUtil.formatNull(request.getParameter("callbackFun"),"");
    	String unite = StringUtil.formatNull(request.getParameter("unite"),"Y");
    	String nameField = StringUtil.formatNull(request.getParameter("nameField"),"");
    	rsParam.put("viewId", viewId);
    	rsParam.put("inputId", inputId);
    	rsParam.put("callbackFun", callbackFun);
		rsParam.put("value", value);
		rsParam.put("unite", unite);
		rsParam.put("nameField", nameField);
		//把selectView传过来的值重新传到视图查询页面
		List filter = new ArrayList(); 
		filter.add("viewId");
		// The filter list holds "viewId" and is handed to WebUtils.getParameterStr along with the
		// request.
		String paramsStr = WebUtils.getParameterStr(request,filter);
		rsParam.put("paramsStr", paramsStr);
		if(null!=callbackFun&&!callbackFun.trim().equals("")){
			return "dialog/selectViewC";
		}
		return "dialog/selectView";
	}
	
	/**
	 * id, value and valueId are read raw, not through formatNull, so they may be null when handed
	 * to the tree services. The response is declared as text/html even though the body is JSON.
	 */
	@ResponseBody
	@RequestMapping(value="/getData",produces="text/html;charset=UTF-8")
	public JSONArray getData(HttpServletRequest request,Map<String, Object> rsParam){
		UserSession session = UserSessionUtil.getUserSession(request);
		String zData = "[]";
		List<TreeNode> resultList = new ArrayList<TreeNode>();
		String act = StringUtil.formatNull(request.getParameter("act"),"");
		String id = request.getParameter("id");
		String oldValue = request.getParameter("value");
		String valueId=request.getParameter("valueId");
		TreeManager tm = new TreeManager();
		// An act that matches no case leaves zData at "[]", so the caller gets an empty array.
		switch(act){
		case "org":resultList = orgTreeSv.getTreeNode(session, id, oldValue);
				   // getZTreeNodes returns node objects without enclosing brackets, so each case
				   // wraps them to form a JSON array literal.
				   zData = "[";
				   zData+=tm.getZTreeNodes(resultList,request);
				   zData+="]";
				break;
		case "user":resultList = userTreeSV.getTreeNode(session, id, oldValue);
		   zData = "[";
		   zData+=tm.getZTreeNodes(resultList,request);
		   zData+="]";
		   break;
		case "role":resultList = roleTreeSV.getTreeNode(session, id, oldValue);
		   zData = "[";
		   zData+=tm.getZTreeNodes(resultList,request);
		   zData+="]";
		   break;
		// When valueId is present it is used as a role id. Each non-blank menuId of that role's
		// permissions is appended to oldValue, separated by commas. For example, with oldValue
		// null and permissions m1, "", m2, the result is "m1,m2"; with oldValue "a" it is
		// "a,m1,m2". Duplicates are kept.
		case "menu":System.out.println("valueId::::"+valueId);
					if(!StringUtils.isEmpty(valueId)) {
						SysMenuPermisionExample example=new SysMenuPermisionExample();
						SysMenuPermisionExample.Criteria criteria= example.createCriteria();
						criteria.andRoleIdEqualTo(valueId);
						List<SysMenuPermision> permitions=menuPermisionSV.find(example);
						if(null!=permitions&&!permitions.isEmpty()) {
							for(SysMenuPermision permition:permitions) {
								if(null==permition||null==permition.getMenuId()||permition.getMenuId().trim().equals("")) {
									continue;
								}
								if(StringUtils.isEmpty(oldValue)) {
									oldValue=permition.getMenuId();
								}else {
									oldValue+=","+permition.getMenuId();
								}
							}
						}
					}
					System.out.println("oldValue::::"+oldValue);
					resultList = menuTreeSV.getTreeNode(session, id, oldValue);
			   		zData = "[";
			   		zData+=tm.getZTreeNodes(resultList,request);
			   		zData+="]";
					break;
		// Region nodes are built without the user session.
		case "region":resultList = regionTreeSV.getTreeNode(id, oldValue);
					  zData = "[";
					  zData+=tm.getZTreeNodes(resultList,request);
					  zData+="]";
					  break;
		// Document and file sources are looked up by bean name at request time and build their
		// nodes from the request itself.
		case "document": IViewTreeData oaDocumentService = (IViewTreeData) ApplicationContextUtil.getInstance().getBean("oaDocumentService");
						 resultList = oaDocumentService.getListTreeNode(request);
						 zData = "[";
						 zData+=tm.getZTreeNodes(resultList,request);
						 zData+="]";
						 break;
		// The root WebApplicationContext is passed to TreeManager.getData together with a service
		// class name. That call returns the complete array text, so this case adds no brackets.
		case "party":ServletContext servletContext = request.getSession().getServletContext();   
					 WebApplicationContext webApplicationContext = (WebApplicationContext) servletContext.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);  
					 zData = tm.getData(request,"com.jalnovia.aigov.party.service.impl.DjOrgPartyService",webApplicationContext);
					 break;
		case "file": IViewTreeData oaFileService =(IViewTreeData) ApplicationContextUtil.getInstance().getBean("oaFilesSVImpl");
					 resultList = oaFileService.getListTreeNode(request);
					 zData = "[";
					 zData+=tm.getZTreeNodes(resultList,request);
					 zData+="]";
					break;
		}
		// Every branch must leave valid JSON array text, because parseArray fails on malformed
		// input.
		return JSONArray.parseArray(zData);
	}
}

/*
 * Controller under /sysApp that extends AdminController and edits, saves and deletes application
 * records through ISysAppSV. The edit handler returns the sysApp/edit view name with an existing
 * or blank app in the model. Save updates or adds depending on whether the id is already stored.
 * Delete takes comma-separated ids and removes them in one call. Save and delete return an
 * AjaxResponse as the response body.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.aigov.system.common.SystemConstants;
import com.jalnovia.aigov.system.model.SysApp;
import com.jalnovia.aigov.system.service.ISysAppSV;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.model.AjaxResponse;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/sysApp")
public class SysAppController extends AdminController{
	private static Log log = LogFactory.getLog(SysAppController.class);
	@Autowired
	private ISysAppSV sysApp;
	
	
	/**
	 * @Description: 应用管理编辑打开
	 * @param id
	 * @param deptId
	 * @param deptName
	 * @param rsParam
	 * @return
	 */
	@RequestMapping(value = "/edit",method= RequestMethod.GET,produces="application/json;charset=utf-8")
	public String edit(@RequestParam("id")String id,
					   @RequestParam(required = false) String deptId,
					   @RequestParam(required = false) String deptName,Map<String,Object> rsParam){
		// A failed lookup is printed and swallowed, so the view name is still returned, but the
		// model then has no entity.
		try {
			SysApp entity = sysApp.find(id);
			// An unknown id yields a blank app whose attribute storage type defaults to the
			// database constant, so a new form starts on that choice.
			if(null == entity){
				entity = new SysApp();
				entity.setAttrSavaType(SystemConstants.ATTR_SAVA_TYPE_DB);
            }
			rsParam.put("entity", entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "sysApp/edit";
	}
	/**
	 * 应用编辑保存
	 */
	@ResponseBody
	@RequestMapping("/save")
	@Remarks(platform = "PC", type1 = "应用系统配置", operateType = "OPERATE", module = "后台管理/应用系统配置", value = "录入保存")
	public AjaxResponse save(SysApp entity,HttpServletRequest request) throws Exception{
	    AjaxResponse resp = new AjaxResponse();
	    // A null or unknown id sends the entity to add exactly as submitted; no id is generated in
	    // this controller.
	    if(null != entity.getId()
                && sysApp.find(entity.getId()) != null)
	    {
	        sysApp.update(entity);
	    }else{
	        sysApp.add(entity);
	    }
	    // Code 0 marks success; an exception from the service propagates out instead.
	    resp.setCode(0);
	    return resp;
	}
	@ResponseBody
	@RequestMapping(value="/delete")
	@Remarks(platform = "PC", type1 = "应用系统配置", operateType = "OPERATE", module = "后台管理/应用系统配置", value = "删除记录")
	public AjaxResponse delete(HttpServletRequest request) throws Exception {
	    AjaxResponse jsonobj = new AjaxResponse();
	      String ids = request.getParameter("ids");
	      // A missing ids parameter deletes nothing and returns an empty response. Otherwise every
	      // split id, blanks included, is passed to a single delete call.
	      if(null != ids){
	           String array[] = ids.split(",");
	           if(null != array && array.length>0){
	        	   sysApp.delete(array);
	           }
	      }
	    return jsonobj;
	}
}

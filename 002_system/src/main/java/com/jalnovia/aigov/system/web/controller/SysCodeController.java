/*
 * Serves the code-configuration screens: an edit page, a save, a comma-separated delete, and a
 * request that returns a generated code number. The edit page either loads a stored code together
 * with its linked sequence, or builds a new code whose region and department come from the deptId
 * parameter or the logged-in user's org. The page reads the model entries "bean" and
 * "codeSequence". Save and delete reply with an AjaxResponse, and on failure they set code -1 and
 * a message.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.aigov.system.model.SysCode;
import com.jalnovia.aigov.system.model.SysCodeSequence;
import com.jalnovia.aigov.system.service.ISysCodeSV;
import com.jalnovia.aigov.system.service.ISysCodeSequenceSV;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.DateUtils;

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

/**
 *编码配置 控制器 
 * 
 * @Package: com.jalnovia.aigov.system.web.controller
 * @ClassName: SysCodeController
 *
 */
@Controller
@RequestMapping(value ="/sysCode")
public class SysCodeController extends AdminController{
	/**
	 * 日志对象
	 */
	private static Log log = LogFactory.getLog(SysCodeController.class);
	
	/**
	 * Service that finds, adds, updates and deletes code records, and turns a code record into a
	 * code number for getCode.
	 */
	@Autowired
	private ISysCodeSV sysCode;
	
	/**
	 * Used only by edit, to load the sequence that an existing code points to through its sequence
	 * id.
	 */
	@Autowired
	private ISysCodeSequenceSV sysCodeSequence;
	
	/**
	 * Department lookup that supplies the department name when a new code is built from a deptId.
	 */
	@Autowired
	private ISysOrgSV orgSV;
	
	/**
	 * 编码编辑界面
	 *  
	 * @MethodName: edit
	 *  
	 * @param id 编码配置主键
	 * @return
	 */
	@RequestMapping(value ="/edit", method = RequestMethod.GET, produces = {"application/json;charset=utf-8"})
	public String edit(@RequestParam("id")String id, @RequestParam(required = false)String deptId, @RequestParam(required = false)String deptName, Map<String, Object> rsParam, HttpServletRequest request) {
		// For a new code, the session's org supplies the region and, when deptId is blank, the
		// department id and name.
		UserSession session = UserSessionUtil.getUserSession(request);
		try{
			SysCode code = sysCode.find(id);
			SysCodeSequence codeSequence = null;
			// An id with no stored record yields a fresh code, and codeSequence stays null so the
			// page receives null under "codeSequence".
			if(code==null){
				code = new SysCode();
				code.setCodeCreateTime(DateUtils.getNowTime());
				code.setCodeAreacode(session.getOrg().getRegionId());
				// A deptId of only spaces trims to "" and falls back to the session org, the same
				// as when it is absent.
				if(null!=deptId && !deptId.trim().equals("")){
					code.setCodeDeptid(deptId);
					// If the department is not found, the id is still stored but the name stays
					// unset.
					if(null!=orgSV.findById(deptId)){
						code.setCodeDeptname(orgSV.findById(deptId).getOrgName());
					}
				}else{
					code.setCodeDeptid(session.getOrg().getOrgId());
					code.setCodeDeptname(session.getOrg().getOrgName());
				}
				code.setCodeType("1");
			}else{
				// The sequence is looked up only for a code that already exists.
				codeSequence = sysCodeSequence.find(code.getSequenceId());
			}
			rsParam.put("bean", code);
			rsParam.put("codeSequence", codeSequence);
		}catch(Exception e){
			// The exception is only printed and the view is still returned, possibly without
			// "bean" in the model.
			e.printStackTrace();
		}
		return "sysCode/edit";
	}
	
	/**
	 * 编码配置保存
	 * 
	 * @MethodName: save
	 *  
	 * @param bean 编码配置记录
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value ="/save", method = RequestMethod.POST)
	public AjaxResponse save(SysCode bean, HttpServletRequest request) {
		AjaxResponse ret = new AjaxResponse();
		try {
			// A code id that is not found means the bean is inserted; otherwise the whole bean
			// overwrites the stored record.
			if (sysCode.find(bean.getCodeId()) == null) {
				sysCode.add(bean);
			} else {
				sysCode.update(bean);
			}
		}catch (Exception e) {
			e.printStackTrace();
			// Success leaves the AjaxResponse as constructed; only this failure path sets -1.
			ret.setCode(-1);
			ret.setMessage("保存失败！");
		}
		return ret;
	}
	
	/**
	 * 编码配置删除
	 * 
	 * @MethodName: delete
	 *               多条记录通过逗号分隔
	 * @return
	 * @throws Exception
	 */
	@ResponseBody
    @RequestMapping("/delete")
    public AjaxResponse delete(HttpServletRequest request) throws Exception {
        AjaxResponse jsonobj = new AjaxResponse();
        String ids = request.getParameter("ids");
        try{
        	// "a,b" gives ["a","b"]; a missing "ids" parameter makes split throw, and that is
        	// caught below and reported as a failed delete.
        	String[] array = ids.split(",");
        	sysCode.delete(array);
        }catch (Exception e) {
			e.printStackTrace();
			jsonobj.setCode(-1);
			jsonobj.setMessage("删除失败！");
		}
        return jsonobj;
    }
	
	/**
	 * 获取编码
	 * 
	 * @MethodName: getCode
	 *  
	 * @param request
	 * @return
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	@ResponseBody
    @RequestMapping("/getCode")
    public AjaxResponse getCode(HttpServletRequest request) throws Exception {
        AjaxResponse resp = new AjaxResponse();
        String id = request.getParameter("id");
		// This method has no catch, so a failed lookup or number generation propagates out of it
		// instead of setting an error code.
		SysCode code = sysCode.find(id);
		String codeNum = sysCode.getCodeNum(code);
		resp.setData(codeNum);
        return resp;
    }

}

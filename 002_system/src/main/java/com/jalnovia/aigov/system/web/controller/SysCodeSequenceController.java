/*
 * Serves the code-sequence screens: an edit page, a save and a comma-separated delete. For an
 * unknown id, the edit page builds a new sequence with fixed starting values and with a department
 * taken from the deptId parameter or the session org, and puts it in the model as "bean". Save
 * inserts when the id is not found; otherwise it stamps the update time and updates. Delete splits
 * "ids" on commas. Both save and delete answer with an AjaxResponse, and on failure they set code
 * -1 and a message.
 */
package com.jalnovia.aigov.system.web.controller;

import com.jalnovia.aigov.system.model.SysCodeSequence;
import com.jalnovia.aigov.system.service.ISysCodeSequenceSV;
import com.jalnovia.aigov.system.service.ISysOrgSV;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.DateUtils;

import java.math.BigDecimal;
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
 * 编码序列配置 控制器 
 * 
 * @Package: com.jalnovia.aigov.system.web.controller
 * @ClassName: SysCodeSequenceController
 *
 */
@Controller
@RequestMapping(value ="/sysCodeSequence")
public class SysCodeSequenceController {
	/**
	 * 日志对象
	 */
	private static Log log = LogFactory.getLog(SysCodeSequenceController.class);
	
	/**
	 * Service that finds, adds, updates and deletes sequence records.
	 */
	@Autowired
	private ISysCodeSequenceSV sysCodeSequence;
	
	/**
	 * Department lookup used to fill the department name of a new sequence.
	 */
	@Autowired
	private ISysOrgSV sysOrgSV;
	
	/**
	 * 编码序列编辑
	 *  
	 * @MethodName: edit
	 *  
	 * @param id 编码序列主键
	 * @return
	 */
	@RequestMapping(value ="/edit", method = RequestMethod.GET, produces = {"application/json;charset=utf-8"})
	public String edit(@RequestParam("id")String id, @RequestParam(required = false)String deptId, @RequestParam(required = false)String deptName, Map<String, Object> rsParam, HttpServletRequest request) {
		// The session's org is used only when a new sequence gets no usable deptId.
		UserSession session = UserSessionUtil.getUserSession(request);
		try{
			SysCodeSequence codeSequence = sysCodeSequence.find(id);
			// Only a sequence that is not stored gets the defaults below; a stored one is shown
			// unchanged.
			if(codeSequence==null){
				codeSequence = new SysCodeSequence();
				// These starting values fill the edit form for a new sequence: range 0 to 999999,
				// step 1, length 5, and both flags "N".
				codeSequence.setSequenceMaxVal(new BigDecimal(999999));
				codeSequence.setSequenceMinVal(new BigDecimal(0));
				codeSequence.setSequenceIncVal(new BigDecimal(1));
				codeSequence.setSequenceType("0");
				codeSequence.setSequenceState("0");
				codeSequence.setSequenceIshuff("N");
				codeSequence.setSequenceIsreset("N");
				codeSequence.setSequenceLength(new BigDecimal(5));
				// Create and update times both start at the same current time when the page is
				// opened, not when the record is saved.
				codeSequence.setSequenceCreateTime(DateUtils.getNowTime());
				codeSequence.setSequenceUpdateTime(DateUtils.getNowTime());
				// A blank or whitespace-only deptId falls back to the session org's id and name.
				if(null!=deptId && !deptId.trim().equals("")){
					codeSequence.setSequenceDeptid(deptId);
					// If the department is not found, the id is kept and the name is left empty.
					if(null!=sysOrgSV.findById(deptId)){
						codeSequence.setSequenceDeptname(sysOrgSV.findById(deptId).getOrgName());
					}
				}else{
					codeSequence.setSequenceDeptid(session.getOrg().getOrgId());
					codeSequence.setSequenceDeptname(session.getOrg().getOrgName());
				}
			}
			rsParam.put("bean", codeSequence);
		}catch(Exception e){
			// The exception is only printed, so the view can render without "bean".
			e.printStackTrace();
		}
		return "sysCodeSequence/edit";
	}
	
	/**
	 * 编码序列保存 
	 * 
	 * @MethodName: save
	 *  
	 * @param bean 编码序列对象
	 * @return
	 */
	@ResponseBody
	@RequestMapping(value ="/save", method = RequestMethod.POST)
	public AjaxResponse save(SysCodeSequence bean, HttpServletRequest request) {
		AjaxResponse ret = new AjaxResponse();
		try {
			// A sequence id that is not found is inserted as submitted, keeping whatever times the
			// form carried.
			if (sysCodeSequence.find(bean.getSequenceId()) == null) {
				sysCodeSequence.add(bean);
			} else {
				// Only updates restamp the update time, and they use a date-only "yyyy-MM-dd"
				// value rather than the full time set in edit.
				bean.setSequenceUpdateTime(DateUtils.getNowDate("yyyy-MM-dd"));
				sysCodeSequence.update(bean);
			}
		}catch (Exception e) {
			e.printStackTrace();
			// Success leaves the default response; only failures set -1 and the message.
			ret.setCode(-1);
			ret.setMessage("保存失败！");
		}
		return ret;
	}
	
	/**
	 * 编码序列删除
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
        	// A missing "ids" parameter throws inside this try and is reported as a failed delete.
        	String[] array = ids.split(",");
        	sysCodeSequence.delete(array);
        }catch (Exception e) {
			e.printStackTrace();
			jsonobj.setCode(-1);
			jsonobj.setMessage("删除失败！");
		}
        return jsonobj;
    }
	
}

/*
 * Spring MVC endpoints under /form manage form definitions (CoreForm) and their field items
 * (CoreFormItem). The edit pages load a form by id, or prepare an unsaved new one, and put it in
 * the model along with its items as total/rows. The save endpoints update or insert the form, then
 * delete the items for the request id before calling updateFormItems with the saved form. Delete
 * and copy take comma-separated ids, and copy duplicates both the forms and their items for
 * another department. Other endpoints list forms as XML, list database tables, and report whether
 * type-"5" forms have data rows.
 */
package com.jalnovia.aigov.view.web.controller;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.view.model.CoreForm;
import com.jalnovia.aigov.view.model.CoreFormExample;
import com.jalnovia.aigov.view.model.CoreFormItem;
import com.jalnovia.aigov.view.model.CoreFormItemExample;
import com.jalnovia.aigov.view.service.ICoreFormItemService;
import com.jalnovia.aigov.view.service.ICoreFormService;
import com.jalnovia.aigov.view.service.IFormDesignSV;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.DateUtils;
import com.jalnovia.frame.utils.IdUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/form")
public class CoreFormController {
	
	private static Log log = LogFactory.getLog(CoreFormController.class);

	/**
	 * Used only by selectTables for a raw SQL query.
	 */
	@Autowired
	@Qualifier("jdbcTemplate")
	private JdbcTemplate jdbcTemplate;
	
	@Autowired
	private ICoreFormService flowformSV;
	
	@Autowired
	private ICoreFormItemService flowformItemSV;
	
	@Autowired
	private IFormDesignSV formDesignSV;
	
	
	@RequestMapping(value="/edit",method=RequestMethod.GET)
	public String edit(@RequestParam("id") String id,
			Map<String, Object> rsParam){
		
		try{
			// A missing form is not persisted here. It only gets a creation time so the page has
			// something to show, and total/rows are set only for an existing form that has items.
			CoreForm form = flowformSV.find(id);
			if(null == form){
				form = new CoreForm();
				form.setCreateTime(DateUtils.getDate(DateUtils.getNowTime()));
			}else{
				CoreFormItemExample example = new CoreFormItemExample();
				CoreFormItemExample.Criteria criteria = example.createCriteria();
				criteria.andFormIdEqualTo(form.getId());
				List<CoreFormItem> items = flowformItemSV.select(example);
				
				if(null != items && !items.isEmpty()){
				    rsParam.put("total", items.size());
				    rsParam.put("rows", items);
				}
			}
			rsParam.put("form", form);
		}catch(Exception e){
			// Errors are logged and the view still renders, possibly without "form" in the model.
			log.error(e);
			e.printStackTrace();
		}
		
		return "form/edit";
	}
	
	@RequestMapping(value="/billedit",method=RequestMethod.GET)
	public String billedit(HttpServletRequest request, @RequestParam("id") String id,String createDeptId,
			Map<String, Object> rsParam){
		
		try{
			CoreForm form = flowformSV.find(id);
			
			if(null == form){
				form = new CoreForm();
				form.setCreateTime(DateUtils.getDate(DateUtils.getNowTime()));
				form.setCreateDeptId(createDeptId);
				// New forms opened from this page are given type "2".
				form.setType("2");
				
			}else{
				CoreFormItemExample example = new CoreFormItemExample();
				CoreFormItemExample.Criteria criteria = example.createCriteria();
				criteria.andFormIdEqualTo(form.getId());
				List<CoreFormItem> items = flowformItemSV.select(example);
				
				if(null != items && !items.isEmpty()){
				    rsParam.put("total", items.size());
				    rsParam.put("rows", items);
				}
			}
			// This runs after both branches. A form opened with type=common therefore shows an
			// empty creating department, but only in the model object, since nothing is saved
			// here.
			String type = request.getParameter("type");//type为common时清空创建部门
			if(!StringUtils.isEmpty(type)){
				if(type.trim().equals("common")){
					form.setCreateDeptId("");
				}
			}
			rsParam.put("form", form);
		}catch(Exception e){
			log.error(e);
			e.printStackTrace();
		}
		
		return "form/billedit";
	}
	
	/**
	 * 表单信息保存 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/billsave")
	@ResponseBody
	@Remarks("表单保存")
	public AjaxResponse billsave(HttpServletRequest request){
		
		boolean success = false;
		AjaxResponse resp = new AjaxResponse();
		try{
			String id = request.getParameter("id");
			String name = request.getParameter("name");
			String tableName = request.getParameter("tableName");
			String createDeptId = request.getParameter("createDeptId");
			String type = request.getParameter("type");
			String billType = request.getParameter("billType");
			// For an existing form only name, billType and tableName change. createDeptId and type
			// are applied only when a new form is inserted.
			CoreForm form = flowformSV.find(id);
			if(null != form){
				form.setName(name);
				form.setBillType(billType);
				form.setTableName(tableName);
				flowformSV.update(form);
			}else{
				form = new CoreForm();
				form.setId(UUID.randomUUID().toString());
				form.setName(name);
				form.setTableName(tableName);
				form.setBillType(billType);
				form.setIsDel("0");
				form.setCreateDeptId(createDeptId);
				form.setType(type);
				form.setCreateTime(DateUtils.getDate(DateUtils.getNowTime()));
				//写入实例表 coreFrom
				flowformSV.add(form);
			}
			// Items are deleted before updateFormItems runs so the old rows are replaced rather
			// than duplicated. The deletion uses the id from the request, not the newly generated
			// UUID of an inserted form.
			if(null != form){
				/* 先删除原表单项，再重新写入 */
				flowformItemSV.deleteByFormId(id);
				//写入表单项coreFormItem
				flowformItemSV.updateFormItems(form);
				success = true;
				log.error("保存成功！");
				resp.setMessage("保存成功！");
			}else{
				resp.setCode(-1);
				resp.setMessage("保存失败！");
				log.error("保存失败！");
			}
		}catch(Exception e){
			// Any exception yields code -1 with the exception's message for the client.
			log.error(e);
			resp.setCode(-1);
			resp.setMessage(e.getMessage());
		}	
		return resp;
	}
	
	/**
	 * 表单信息保存 
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/save")
	@ResponseBody
	@Remarks("表单保存")
	public JSONObject save(HttpServletRequest request){
		
		// Same save flow as billsave, but the response is only {"success": true/false}, and
		// success stays false on any exception.
		boolean success = false;
		JSONObject ret = new JSONObject();
		try{
			String id = request.getParameter("id");
			String name = request.getParameter("name");
			String tableName = request.getParameter("tableName");
			String createDeptId = request.getParameter("createDeptId");
			String type = request.getParameter("type");
			String billType = request.getParameter("billType");
			CoreForm form = flowformSV.find(id);
			if(null != form){
				form.setName(name);
				form.setTableName(tableName);
				form.setBillType(billType);
				flowformSV.update(form);
			}else{
				form = new CoreForm();
				form.setId(UUID.randomUUID().toString());
				form.setName(name);
				form.setTableName(tableName);
				form.setIsDel("0");
				form.setBillType(billType);
				form.setCreateDeptId(createDeptId);
				form.setType(type);
				form.setCreateTime(DateUtils.getDate(DateUtils.getNowTime()));
				//写入实例表 coreFrom
				flowformSV.add(form);
			}
			if(null != form){
				/* 先删除原表单项，再重新写入 */
				flowformItemSV.deleteByFormId(id);
				//写入表单项coreFormItem
				flowformItemSV.updateFormItems(form);
				success = true;
				log.error("表单保存成功！");
			}else{
				log.error("表单保存失败！");
			}
		}catch(Exception e){
			log.error(e);
			e.printStackTrace();
		}	
		ret.put("success", success);
		return ret;
	}
	
	@RequestMapping(value = "/getitems")
	@ResponseBody
	@Remarks("获取工作流表单字段信息")
	public JSONObject getitems(HttpServletRequest request){
		JSONObject ret = new JSONObject();
		
		try{
			String id = request.getParameter("id");
			
			CoreFormItemExample example = new CoreFormItemExample();
			CoreFormItemExample.Criteria criteria = example.createCriteria();
			criteria.andFormIdEqualTo(id);
			List<CoreFormItem> items = flowformItemSV.select(example);
			
			// With no items the response is an empty JSON object, with no total or rows keys.
			if(null != items && !items.isEmpty()){
				ret.put("total", items.size());
				ret.put("rows", items);
			}
		}catch(Exception e){
			log.error(e);
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 删除工作流表单
	 */
	@ResponseBody
	@RequestMapping("/delete")
	public AjaxResponse delete(HttpServletRequest request) throws Exception {
		AjaxResponse jsonobj = new AjaxResponse();
		String ids = request.getParameter("ids");
		try {
			// A null ids parameter makes split throw inside the try, so it is reported as code -1
			// "删除失败！". Forms are deleted before their items.
			flowformSV.delete(ids.split(","));
			flowformItemSV.deleteByFormId(ids.split(","));
		} catch (Exception e) {
			e.printStackTrace();
			jsonobj.setCode(-1);
			jsonobj.setMessage("删除失败！");
		}
		return jsonobj;
	}
	
	/**
	 * 获取业务库中所有的表
	 */
	@RequestMapping(value = "/selectTables",method=RequestMethod.GET)
	public String selectTables(Map<String, Object> rsParam){
		List<String> tabls = null;
		// "tabs" is the Oracle synonym for USER_TABLES, so this lists the tables of the connected
		// user's schema.
		String oracleSQL = " select table_name from tabs order by table_name  ";
		List<Map<String, Object>> result = jdbcTemplate.queryForList(oracleSQL);
		// With no tables, "tabls" stays null in the model rather than an empty list.
		if(null != result && !result.isEmpty()){
			tabls = new ArrayList<String>();
			for (int i = 0; i < result.size(); i++) {
				Map<String, Object> map = result.get(i);
				// 获取当前行的各个列
				for (Map.Entry<String, Object> entry : map.entrySet()) {
					// Every column value of every row is flattened into one list. The
					// concatenation turns a null value into the string "null".
					tabls.add(entry.getValue()+"");
				}
			}
		}
		rsParam.put("tabls", tabls);
		return "form/tables";
	}
	
	/**
	 * 获取工作流表单信息
	 */
	@RequestMapping(value = "/data",produces="text/xml; charset=GBK")
	@ResponseBody
	@Remarks("获取工作流表单信息")
	public String data(){
		StringBuffer sb = new StringBuffer();
		
		try{
			List<CoreForm> list = flowformSV.selectAll();
			sb.append("<forms>");
			if(null != list && !list.isEmpty()){
				for(CoreForm form : list){
					if(null != form){
						// Names and ids are XML-escaped, so a quote in a name cannot break the
						// single-quoted attribute. If an exception occurs mid-loop, the partial
						// text is returned without the closing </forms>.
						sb.append("<form name='"+StringEscapeUtils.escapeXml10(form.getName())+"' value='"+StringEscapeUtils.escapeXml10(form.getId())+"' />");
					}
				}
			}
			sb.append("</forms>");
		}catch(Exception e){
			log.error(e);
			e.printStackTrace();
		}
		return sb.toString();
	}
	/**
	 * @param ids
	 * @param rsParam
	 * @return
	 * @throws Exception
	 * @Description: 打开单据拷贝页面
	 */
	@RequestMapping(value="/openCopy")
	@Remarks("打开单据拷贝")
	public String openCopy(String ids,Map<String, Object> rsParam)throws Exception{
		// The ids are only passed through to the copy page, which is expected to post them back to
		// /copy as billIds.
		rsParam.put("ids", ids);
		return "form/copy";
	}
	@RequestMapping(value="/copy")
	@ResponseBody
	@Remarks("单据拷贝")
	public AjaxResponse copy(String billIds,String deptId)throws Exception{
		AjaxResponse resp = new AjaxResponse();
		// There is no try block, so a null billIds, or an id that find does not return, throws to
		// the caller. The loaded form object itself is reused as the copy: it gets a new id, the
		// target department and a new timestamp, and is then inserted.
		String[] billIdArray = billIds.split(",");
		for (String billId : billIdArray) {
			CoreForm coreForm = flowformSV.find(billId);
			coreForm.setId(IdUtils.uuid());
			coreForm.setCreateDeptId(deptId);
			coreForm.setCreateTime(DateUtils.getTimestamp());
			flowformSV.add(coreForm); 
			// Items are still read by the original billId, so only the source form's items are
			// copied. Each one gets a new id and is re-pointed at the copy's id.
			List<CoreFormItem> itemList = flowformItemSV.selectByFormId(billId);
			for (CoreFormItem coreFormItem : itemList) {
				coreFormItem.setId(IdUtils.uuid());
				coreFormItem.setFormId(coreForm.getId());
				coreFormItem.setCreateTime(DateUtils.getTimestamp());
				flowformItemSV.add(coreFormItem); 
			}
		}
		return resp;
	}
	
	/**
	 * 
	 * @Description: 查询已生成的证照
	 * @param request
	 * @param serviceId
	 * @param infoId
	 * @return AjaxResponse
	 * @throws Exception
	 */
	@ResponseBody
	@RequestMapping("/getLicenseState")
	public AjaxResponse getLicenseState(HttpServletRequest request,String serviceId,String infoId) throws Exception {
		AjaxResponse resp = new AjaxResponse();
		CoreFormExample example = new CoreFormExample();
		CoreFormExample.Criteria criteria = example.createCriteria();
		// serviceId is matched against the forms' createDeptId.
		criteria.andCreateDeptIdEqualTo(serviceId);
		criteria.andTypeEqualTo("5");
		List<CoreForm> list = flowformSV.select(example);
		int count = 0;
		for(CoreForm form : list){
			// Data row counts are summed across all matching forms, and only zero versus non-zero
			// matters. For example, two forms with 0 and 3 rows give 3, so the answer is "证照已生成".
			List listdata = formDesignSV.getManyDataByPid(form.getId(), infoId);
			count += listdata.size();
		}
		if(count>0){
			resp.setData("证照已生成");
		}else{
			resp.setData("证照未生成");
		}
		return resp;
	}
}

/*
 * Backs a form designer: it edits and previews form HTML, renders saved forms for entry or
 * reading, and stores the records entered into them. Page handlers load a CoreForm through
 * IFormDesignSV, put its HTML and the request ids into a ModelAndView, and pick a view by the
 * form's show type. JSON endpoints delegate to the same service and wrap the outcome in a
 * JSONObject, or return the service's lists directly. Design runs through getFormDesign, then
 * saveFormDesign; multi-row forms run through formMany, formManyList, then saveListData.
 */
package com.jalnovia.aigov.view.web.controller;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.service.impl.SysDictManager;
import com.jalnovia.aigov.system.utils.activerecord.ExtDb;
import com.jalnovia.aigov.view.ViewConstants;
import com.jalnovia.aigov.view.model.CoreForm;
import com.jalnovia.aigov.view.model.CoreFormItem;
import com.jalnovia.aigov.view.service.ICoreFormItemService;
import com.jalnovia.aigov.view.service.IFormDesignSV;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.RequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * @Description: 表单设计
 */
@Controller
@RequestMapping("/formDesign")
public class FormDesignController {
	@Autowired
	private IFormDesignSV formDesignSV;
	@Autowired
	private ICoreFormItemService coreFormItemService;

	/**
	 * 打开设计页面
	 * @param formId
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/getFormDesign/{formId}")
	public ModelAndView getFormDesign(@PathVariable("formId") String formId) throws Exception {
		// Uses initHtml rather than getCoreForm. showType is passed along so the design page knows
		// whether the form is a list form.
		CoreForm coreForm = formDesignSV.initHtml(formId);

		ModelAndView mav = new ModelAndView();
		mav.addObject("html", coreForm.getHtml());
		mav.addObject("showType", coreForm.getShowType());
		mav.addObject("formId", formId);
		mav.setViewName("form/design");

		return mav;
	}

	/**
	 * 预览
	 * @param designContent
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/preview")
	public ModelAndView preview(String designContent) throws Exception {
		ModelAndView mav = new ModelAndView();
		mav.addObject("designContent", designContent);

		// This is an exact substring test: name='listctrl' or different spacing selects the
		// single-form preview. A null designContent also falls through to form/preview.
		if(StringUtils.contains(designContent, "name=\"listctrl\"")){
			mav.setViewName("form/preview_list");
		}else{
			mav.setViewName("form/preview");
		}

		return mav;
	}

	/**
	 * 控制器
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/controller")
	public String controller() throws Exception {
		return "form/controller";
	}


	/**
	 * 展示表单
	 * @param formId
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/form")
	public ModelAndView form(HttpServletRequest request , String formId, String id, String pid) throws Exception {
		// showCancel defaults to "1" only when missing or empty; any other value is passed
		// through. A show type equal to FORM_TYPE_LIST renders form/form_list, and anything else,
		// including null, renders form/form.
		CoreForm coreForm = formDesignSV.getCoreForm(formId);

		ModelAndView mav = new ModelAndView();
		mav.addObject("html", coreForm.getHtml());
		mav.addObject("formId", formId);
		mav.addObject("id", id);
		mav.addObject("pid", pid);
		String showCancel = request.getParameter("showCancel");
		if(StringUtils.isEmpty(showCancel)){
			showCancel = "1";
		}
		mav.addObject("showCancel", showCancel);

		if(ViewConstants.FORM_TYPE_LIST.equals(coreForm.getShowType())){
			mav.setViewName("form/form_list");
		}else{
			mav.setViewName("form/form");
		}

		return mav;
	}
	
	/**
	 * 展示表单
	 * @param formId
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/formRead")
	public ModelAndView formRead(HttpServletRequest request , String formId, String id, String pid) throws Exception {
		// Identical to form except that both branches choose read-only view names.
		CoreForm coreForm = formDesignSV.getCoreForm(formId);

		ModelAndView mav = new ModelAndView();
		mav.addObject("html", coreForm.getHtml());
		mav.addObject("formId", formId);
		mav.addObject("id", id);
		mav.addObject("pid", pid);
		String showCancel = request.getParameter("showCancel");
		if(StringUtils.isEmpty(showCancel)){
			showCancel = "1";
		}
		mav.addObject("showCancel", showCancel);

		if(ViewConstants.FORM_TYPE_LIST.equals(coreForm.getShowType())){
			mav.setViewName("form/form_list_read");
		}else{
			mav.setViewName("form/form_read");
		}

		return mav;
	}
	

	/**
	 * 展示表单(单个)
	 * @param formId
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/formOnly")
	public ModelAndView formOnly(String formId, String pid) throws Exception {
		CoreForm coreForm = formDesignSV.getCoreForm(formId);

		ModelAndView mav = new ModelAndView();
		mav.addObject("coreForm", coreForm);
		mav.addObject("pid", pid);
		mav.setViewName("form/formOnly");

		return mav;
	}

	/**
	 * 表单列表数据(多个)
	 * @param formId
	 * @param pid
	 * @return
	 */
	@RequestMapping("/formManyList")
	public @ResponseBody JSONObject formManyList(String formId, String pid){
		// On any failure the stack trace is printed and an empty object without total or rows is
		// returned.
		JSONObject rs = new JSONObject();
		try{
			List<Map<String, Object>> rows = formDesignSV.getManyDataByPid(formId, pid);
			// total is the number of rows returned in this response, not a separate count.
			rs.put("total", rows.size());
			rs.put("rows", rows);
		}catch(Exception e){
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * 打开表单列表
	 * @param formId
	 * @param pid
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/formMany")
	public ModelAndView formMany(String formId, String pid) throws Exception {
		List<CoreFormItem> itemList = coreFormItemService.selectByFormId(formId);
		ModelAndView mav = new ModelAndView();
		mav.addObject("itemList", itemList);
		// column is added only for a non-empty item list, so the page must cope with its absence.
		if(itemList != null && !itemList.isEmpty()){
			mav.addObject("column", coreFormItemService.getColumnJson(itemList));
		}
		mav.addObject("pid", pid);
		mav.setViewName("form/formMany");

		return mav;
	}

	/**
	 * 打开编辑列表详情页
	 * @param formId
	 * @param pid
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/formManyEdit")
	public ModelAndView formManyEdit(String formId, String pid, String id) throws Exception {
		CoreForm coreForm = formDesignSV.getCoreForm(formId);
		ModelAndView mav = new ModelAndView();
		mav.addObject("coreForm", coreForm);
		mav.addObject("pid", pid);
		mav.addObject("id", id);
		mav.setViewName("form/formManyEdit");

		return mav;
	}


	/**
	 * 保存
	 * @param req
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/saveFormDesign")
	public @ResponseBody JSONObject saveFormDesign(HttpServletRequest req) throws Exception {
		String formId = req.getParameter("formId");
		String designContent = req.getParameter("designContent");

		// Only the html of the stored form is replaced; every other field is saved back as loaded.
		CoreForm coreForm = formDesignSV.getCoreForm(formId);
		coreForm.setHtml(designContent);
		formDesignSV.saveCoreForm(coreForm);

		JSONObject json = new JSONObject();
		json.put("success", true);

		return json;
	}


	/**
	 * 控件列表
	 * @param formId
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/getItemList/{formId}")
	public  @ResponseBody List<Map<String, String>> getItemList(@PathVariable("formId") String formId) throws Exception {
		return  formDesignSV.getItemList(formId);
	}

	/**
	 * 字典名称
	 * @return
	 */
	@RequestMapping("/getDictNameList")
	public  @ResponseBody List<Map<String, String>> getDictNameList() throws Exception {
		return  formDesignSV.getDictNameList(new String[]{"1"});
	}

	/**
	 * 字典项列表
	 * @param dictId
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/getDictItemList/{dictId}")
	public @ResponseBody List getDictItemList(@PathVariable("dictId") String dictId) throws Exception {
		return   SysDictManager.getInstance().getDictAsList(dictId);
	}

	/**
	 * 数据
	 * @param formId
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/getDataById")
	public  @ResponseBody List<Map<String, Object>> getDataById(String formId, String id) throws Exception {
		return  formDesignSV.getDataById(formId, id);
	}


	/**
	 * 表单数据列表
	 * @param formId
	 * @param pid
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/getDataListByPid")
	public  @ResponseBody List<List<Map<String, Object>>> getDataListByPid(String formId, String pid) throws Exception {
		return  formDesignSV.getDataListByPid(formId, pid);
	}
	
	/**
	 * 表单数据列表
	 * @param formId
	 * @param pid
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/getDataByPid")
	public  @ResponseBody List<Map<String, Object>> getDataByPid(String formId, String pid) throws Exception {
		return  formDesignSV.getDataByPid(formId, pid);
	}

	/**
	 * 保存数据
	 * @param req
	 * @param formId
	 * @param id
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/saveData")
	public  @ResponseBody JSONObject saveData(HttpServletRequest req, String formId, String id) throws Exception{
		// The whole request is converted to JSON. The id returned by the service replaces the
		// incoming one, so a newly created record's id reaches the caller.
		id = formDesignSV.saveData(RequestUtil.requestToJSON(req), formId, id);

		JSONObject json = new JSONObject();
		json.put("success", true);
		json.put("id", id);

		return json;

	}


	/**
	 * 保存列表数据
	 * @param req
	 * @param formId
	 * @param pid
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/saveListData")
	public  @ResponseBody JSONObject saveListData(HttpServletRequest req, String formId, String[] pid) throws Exception{

		// Rows for pid[0] are removed first, and the list is then rebuilt from the submitted
		// parameters, which are treated as parallel arrays.
		CoreForm coreForm = formDesignSV.getCoreForm(formId);

		formDesignSV.removeDataByPid(coreForm, pid[0]);

		Map<String, String[]> map = req.getParameterMap();

		// Row i takes the i-th value of every parameter except formId, pid included. The loop runs
		// pid.length - 1 times: three pid values save rows 0 and 1. A parameter with fewer values
		// than that makes map.get(key)[i] throw ArrayIndexOutOfBoundsException.
		for(int i = 0; i < pid.length - 1; i++){
			JSONObject jsonObject = new JSONObject();
			Set<String> keySet = map.keySet();

			for (String key : keySet) {
				if(!"formId".equals(key)){
					jsonObject.put(key, map.get(key)[i]);
				}
			}

			// A null id makes every row a new record.
			formDesignSV.saveData(jsonObject, formId, null);
		}

		JSONObject json = new JSONObject();
		json.put("success", true);

		return json;

	}

	/**
	 * 表单数据(单个)
	 * @param req
	 * @param formId
	 * @param pid
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/saveOnlyData")
	public  @ResponseBody JSONObject saveLicenceData(HttpServletRequest req, String formId, String pid) throws Exception{
		// The raw request is handed to the service together with pid; the id it returns is echoed
		// back beside the success flag.
		String id = formDesignSV.saveOnlyData(req, formId, pid);

		JSONObject json = new JSONObject();
		json.put("success", true);
		json.put("id", id);

		return json;
	}


	/**
	 * 批量删除列表数据
	 * @param formId
	 * @param ids
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/removeData")
	public  @ResponseBody JSONObject removeData(String formId, String ids) throws Exception{
		// ids is passed as one string. This endpoint reports code 0 rather than the success flag
		// used by the save endpoints.
		formDesignSV.removeData(formId, ids);
		JSONObject json = new JSONObject();
		json.put("code", 0);

		return json;
	}
	
	/**
	 * 展示表单
	 * @param formId
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/formLicense")
	public ModelAndView formLicense(HttpServletRequest request , String formId, String id, String pid) throws Exception {
		// Like form, but it also forwards easinfoId. Non-list forms render form/formLicense, while
		// list forms share form/form_list.
		CoreForm coreForm = formDesignSV.getCoreForm(formId);
		ModelAndView mav = new ModelAndView();
		mav.addObject("html", coreForm.getHtml());
		mav.addObject("formId", formId);
		mav.addObject("id", id);
		mav.addObject("pid", pid);
		mav.addObject("easinfoId",request.getParameter("easinfoId"));
		String showCancel = request.getParameter("showCancel");
		if(StringUtils.isEmpty(showCancel)){
			showCancel = "1";
		}
		mav.addObject("showCancel", showCancel);
		if(ViewConstants.FORM_TYPE_LIST.equals(coreForm.getShowType())){
			mav.setViewName("form/form_list");
		}else{
			mav.setViewName("form/formLicense");
		}
		return mav;
	}
	/**
	 * 查询EAS_INFO列名和注释
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/getEasInfoColumnName")
	public @ResponseBody List<Map<String, String>> getEasInfoColumnName() throws Exception {
		// Reads the column names and comments of table EAS_INFO from Oracle's user_col_comments
		// dictionary view, sorted by column name.
		String sql = "select column_name,comments from user_col_comments where Table_Name='EAS_INFO' order by column_name  ";
		List<Map<String,String>> easInfoList=new ArrayList<Map<String,String>>();
		try {
			List<JSONObject> datas =ExtDb.find2(sql,new Object[]{});
			if(null!=datas&&!datas.isEmpty()){
				// Each row becomes a value/text pair for a select list, and null rows are skipped.
				// If the query throws, the pairs gathered so far are returned, possibly none.
				for(JSONObject jsonObj:datas){
					if(null==jsonObj){
						continue;
					}
					Map<String,String> map=new HashMap<String,String>();
					map.put("value", jsonObj.getString("column_name"));
					map.put("text", jsonObj.getString("comments"));
					easInfoList.add(map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return easInfoList;
	}
	

	@RequestMapping("/getFormId")
	@ResponseBody
	@Remarks("获取表单主键")
	public AjaxResponse getFormId(HttpServletRequest request) throws Exception {
		AjaxResponse resp=new AjaxResponse();
		String formId=request.getParameter("formId");
		String pid=request.getParameter("pid");
		String id=formDesignSV.getIdByFormIdAndPid(formId,pid);
		// A null or blank id sets code -1 and leaves data unset; otherwise data carries the id and
		// code keeps AjaxResponse's own default.
		if(null==id||id.trim().equals("")){
			resp.setCode(-1);
		}else{
			resp.setData(id);
		}
		return resp;
	}
	
	
}

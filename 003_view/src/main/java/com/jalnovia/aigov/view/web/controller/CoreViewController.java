/*
 * Serves the "/view" endpoints that configure and run list views, and returns page names or JSON.
 * The config and list page handlers fill the rsParam model map and return a JSP name. The Ajax
 * handlers return JSON built from the view services. A view is keyed by viewId, and its columns,
 * query fields and view buttons all carry that viewId. View buttons point through buttonId to
 * CoreButton records that several views can share. Export writes a view and its dependants as one
 * JSON line into a zip, and import reads that zip back and upserts each record. Many handlers
 * catch exceptions, log them and return whatever result they had built so far.
 */
package com.jalnovia.aigov.view.web.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.model.SysApp;
import com.jalnovia.aigov.system.model.SysDict;
import com.jalnovia.aigov.system.model.SysDictExample;
import com.jalnovia.aigov.system.service.ISysAppSV;
import com.jalnovia.aigov.system.service.ISysDictService;
import com.jalnovia.aigov.system.service.impl.SysDictManager;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.aigov.view.CoreViewType;
import com.jalnovia.aigov.view.model.CoreButton;
import com.jalnovia.aigov.view.model.CoreView;
import com.jalnovia.aigov.view.model.CoreViewButton;
import com.jalnovia.aigov.view.model.CoreViewColumn;
import com.jalnovia.aigov.view.model.CoreViewQuery;
import com.jalnovia.aigov.view.model.CoreViewTab;
import com.jalnovia.aigov.view.model.TreeSetting;
import com.jalnovia.aigov.view.service.ICoreButtonSV;
import com.jalnovia.aigov.view.service.ICoreViewButtonSV;
import com.jalnovia.aigov.view.service.ICoreViewColumnSV;
import com.jalnovia.aigov.view.service.ICoreViewQuerySV;
import com.jalnovia.aigov.view.service.ICoreViewSV;
import com.jalnovia.aigov.view.service.IViewData;
import com.jalnovia.aigov.view.service.IViewTreeData;
import com.jalnovia.aigov.view.service.TreeManager;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.DateUtils;
import com.jalnovia.frame.utils.IdUtils;
import com.jalnovia.frame.utils.ZipUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.multipart.MultipartFile;

/**
 * 视图配置管理
 */
@Controller
@RequestMapping("/view")
public class CoreViewController {
	/**
	 * Shared logger. Handlers that catch an exception log it here and still return a result, so
	 * callers see partial or empty JSON instead of an HTTP error.
	 */
	private static Log log = LogFactory.getLog(CoreViewController.class);
	@Autowired
	private ICoreViewSV coreViewSV;
	@Autowired
	private ICoreViewColumnSV coreViewColumnSV;
	@Autowired
	private ICoreViewButtonSV coreViewButtonSV;
	/**
	 * Holds the button definitions that CoreViewButton rows point to through buttonId; saveSubBtn,
	 * expViews and imp read and write these shared records.
	 */
	@Autowired
	private ICoreButtonSV coreButtonSV;
	@Autowired
	private ICoreViewQuerySV coreViewQuerySV;
	@Autowired
	private ISysDictService sysDictService;
	@Autowired
	private ISysAppSV sysAppSV;
	/**
	 * 加载视图信息视图管理首页信息
	 */
	@RequestMapping(value="/main",method=RequestMethod.GET)
	public String main(){
		// Logical view name, resolved by the MVC view resolver to the view management home page.
		return "view/main";
	}
	/**
	 * 视图配置界面
	 * @param viewId	视图
	 */
	@RequestMapping(value="/config",method=RequestMethod.GET)
	public String config(String viewId,Map<String, Object> rsParam) {
		// When viewId is empty, view stays null, but the lookups below still run with that same
		// empty or null viewId, and whatever they return goes into the model.
		try{
			CoreView view=null;
			if(!StringUtils.isEmpty(viewId)){
				 view=coreViewSV.getCoreView(viewId);
			}
			rsParam.put("view", view);
			List<CoreViewButton> buttons=coreViewButtonSV.findListByViewId(viewId);
			rsParam.put("subBtnList", buttons);
			// btnList holds every configured button so the page can offer them for selection;
			// subBtnList holds only the buttons already attached to this view.
			List<CoreButton> buttonList=coreButtonSV.getAllButton();
			rsParam.put("btnList", buttonList);
			List<CoreViewQuery> queryList=coreViewQuerySV.findListByViewId(viewId);
			rsParam.put("queryList", queryList);
			CoreViewColumn idFieldInfo=coreViewColumnSV.getIdFieldCloumn(viewId);
			rsParam.put("idColumn", idFieldInfo);
			List<CoreViewColumn> columnList=coreViewColumnSV.getCoreViewColumn(viewId);
			rsParam.put("columnList", columnList);
		}catch(Exception e){
			// If any lookup fails, the page still renders with the model keys that were put before
			// the failure.
			log.error(e);
			e.printStackTrace();
		}
		return "view/config";
	}
	/**
	 * 视图列表界面
	 * @param viewId	视图
	 */
	@RequestMapping(value="/list/{viewId}",method=RequestMethod.GET)
	public String list(HttpServletRequest request,@PathVariable("viewId")String viewId, Map<String, Object> rsParam) {
		// Builds the runtime list page: view metadata, column and button JSON, query fields with
		// dictionary values, optional per-view JS/JSP files, tree settings and session
		// permissions.
		try{
			CoreView coreView = coreViewSV.getCoreView(viewId);
			JSONObject jsonView = (JSONObject) JSONObject.toJSON(coreView);
			// The view is converted to a JSON map and its viewSql entry is removed, so the stored
			// SQL text is not placed in the page model.
			jsonView.remove("viewSql");
			rsParam.put("view", jsonView);
			
			String columnJson = coreViewColumnSV.getColumnJson(viewId);
			rsParam.put("columns",columnJson);
			CoreViewColumn idFieldInfo = coreViewColumnSV.getIdFieldCloumn(viewId);
			rsParam.put("idFieldInfo",idFieldInfo);
			List<CoreViewButton> buttonList=coreViewButtonSV.findListByViewId(viewId);
			String buttonJson = coreViewButtonSV.getButtonJson(buttonList);
			rsParam.put("buttons",buttonJson );
			rsParam.put("buttonList", buttonList);
			List<CoreViewQuery> queryList=coreViewQuerySV.findListByViewId(viewId);
			
			for(CoreViewQuery coreViewQuery:queryList){
				Map queryFieldValue=null;
				// Only queries whose display type is "2" or "3" get option values. Each entry of
				// the dictionary named by queryDicId is copied into a new map. queryFieldValue is
				// set only when that dictionary exists and is non-empty, so a missing dictionary
				// leaves the field untouched.
				if("2".equals(coreViewQuery.getQueryDisplayType()) || "3".equals(coreViewQuery.getQueryDisplayType())){
					queryFieldValue=new HashMap<>();
					Map<String,String> dictVal=SysDictManager.getInstance().getDict(coreViewQuery.getQueryDicId());
					if(null != dictVal && !dictVal.isEmpty()){
						for(String key:dictVal.keySet()){
							String value=dictVal.get(key);
							queryFieldValue.put(key, value);
						}
						coreViewQuery.setQueryFieldValue(queryFieldValue);
					}
				}
			}
			rsParam.put("queryList", queryList);
			
			//查找是否有视图js,若有则输出到界面
			String viewJs=request.getRealPath(File.separator+"js"+File.separator+"view")+File.separator+coreView.getViewAlias()+".js";
			File jsFile=new File(viewJs);
			if(!jsFile.exists()){
				InputStream is = getClass().getClassLoader().getResourceAsStream("META-INF"+File.separator+"resources"+File.separator+"js"+File.separator+"view"+File.separator+coreView.getViewAlias()+".js");
				if(is!=null){
					rsParam.put("loadFile","js/view/"+coreView.getViewAlias()+".js");
					is.close();
				}
			}else{
				rsParam.put("loadFile","js/view/"+coreView.getViewAlias()+".js");
			}
			//查找是否有视图jsp,若有则输出到界面
			String viewJsp=request.getRealPath(File.separator+"js"+File.separator+"view")+File.separator+coreView.getViewAlias()+".jsp";
			File jspFile=new File(viewJsp);
			if(!jspFile.exists()){
				InputStream is = getClass().getClassLoader().getResourceAsStream("META-INF"+File.separator+"resources"+File.separator+"js"+File.separator+"view"+File.separator+coreView.getViewAlias()+".jsp");
				if(is!=null){
					rsParam.put("loadFile","js/view/"+coreView.getViewAlias()+".jsp");
					is.close();
				}
			}else{
				rsParam.put("loadFile","js/view/"+coreView.getViewAlias()+".jsp");
			}
			//查找是否有查询jsp,若有则输出到界面
			String searchJsp="js"+File.separator+"view"+File.separator+"search"+File.separator+coreView.getViewAlias()+".jsp";
			String searchPath=request.getRealPath(File.separator)+searchJsp;
			File searchFile=new File(searchPath);
			if(searchFile.exists()){
				rsParam.put("searchFile", searchJsp);
			}else{
				rsParam.put("searchJsp", searchJsp);
			}
			// For tree-grid views, the class named by viewTreeClass is resolved as a bean from the
			// root Spring context and asked for its TreeSetting. A ClassNotFoundException is
			// logged, and treeSetting is still put as null.
			if(CoreViewType.VIEW_TREE_GRID.equals(coreView.getViewType())){
				TreeSetting treeSetting = null;
				String clazz = coreView.getViewTreeClass();
				try {
					ServletContext servletContext = request.getSession().getServletContext();  
					WebApplicationContext webApplicationContext = (WebApplicationContext)servletContext.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);  
					IViewTreeData treeInterface = (IViewTreeData)webApplicationContext.getBean(Class.forName(clazz));
					treeSetting = treeInterface.getTreeSetting();
				} catch (ClassNotFoundException e) {
					log.error("找不到具体的类:"+clazz);
					e.printStackTrace();
				}
				rsParam.put("treeSetting", treeSetting);
			}
			// Permissions and the current app id are added only when a session exists; anonymous
			// requests render without them.
			UserSession userSession= UserSessionUtil.getUserSession(request);
			if(null!=userSession){
				rsParam.put("permissions", userSession.getPermissions());
				rsParam.put("APP_ID",userSession.getApp().getId());
			}
		}catch(Exception e){
			log.error(e);
			e.printStackTrace();
		}
		// Returned even after an exception, so the list page must tolerate missing model keys.
		return "view/list";
	}
	
	@ResponseBody
	@RequestMapping("/getColumn")
	public JSONObject getColumn(String columnid){
		// Returns {"column": entity} on success, or an empty object if the lookup throws.
		JSONObject ret = new JSONObject();
		try {
			ret.put("column", coreViewColumnSV.getEntityById(columnid));
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace();
		}
		return ret;
	}
	
	@ResponseBody
	@RequestMapping("/listJson")
	public JSONObject listJson(HttpServletRequest request,String viewId,Integer page, Integer rows) {
		// sort and order come from raw request parameters and become empty strings when missing;
		// both are passed through to the paging query.
		String sort = StringUtils.trimToEmpty(request.getParameter("sort"));
		String order = StringUtils.trimToEmpty(request.getParameter("order")); 
		JSONObject obj=new JSONObject();
		CoreView coreView=null;
		// A failed lookup is logged and leaves coreView null.
		try{
			coreView=coreViewSV.getCoreView(viewId);
		}catch(Exception e){
			log.error(e);
			e.printStackTrace();
		}
		//自动匹配APP
		UserSession userSession=UserSessionUtil.getUserSession(request);
		String APP_ID = StringUtils.trimToEmpty(request.getParameter("APP_ID"));
		// App switching happens only when APP_ID is given, the session already has an app with an
		// id, and that id, trimmed, differs from APP_ID.
		if(StringUtils.isNotEmpty(APP_ID)){
			if(null!=userSession && null!=userSession.getApp() && null!=userSession.getApp().getId()){
				if(!userSession.getApp().getId().trim().equals(APP_ID)){
					try {
						SysApp app=sysAppSV.find(APP_ID);
						//只切换到当前用户可管理的应用
						boolean own=userSession.isAdmin();
						// Switching is allowed for admins or when APP_ID matches one of the user's
						// apps; a null app list counts as empty. The target app must also exist,
						// and the changed session is written back through setUserSession.
						for(SysApp userApp:userSession.getApps()==null?new ArrayList<SysApp>():userSession.getApps()){
							own=own||APP_ID.equals(userApp.getId());
						}
						if(null!=app&&own){
							userSession.setApp(app);
							UserSessionUtil.setUserSession(request, userSession);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		//判断是否返回数据
		if(CoreViewType.SourceType.JSON.equals(coreView.getViewSourceType())&&StringUtils.isNotEmpty(coreView.getViewDataClass())){
			//由数据类直接加载json数据
			IViewData viewData=null;
			try {
				 viewData=(IViewData) Class.forName(coreView.getViewDataClass()).newInstance();
				 obj=viewData.getViewData(request);
			} catch (InstantiationException e) {
				log.error("不能实例化类:"+coreView.getViewDataClass());
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				log.error("非法存取类:"+coreView.getViewDataClass());
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				log.error("找不到具体的类:"+coreView.getViewDataClass());
				e.printStackTrace();
			}
			return obj;
		}
		// For SQL views, the query comes from the view and request, and the view's group clause is
		// appended after a space. Example: "select a,count(*) from t" plus "group by a" gives
		// "select a,count(*) from t group by a".
		String sql=coreViewSV.getSql(coreView,request);
		if(StringUtils.isNotEmpty(coreView.getViewGroup())){
			sql+=" "+coreView.getViewGroup();
		}
		String jndi=coreView.getViewJndi();
		try {
			// Columns are loaded by viewId and passed with page, rows, sort and order to the
			// service, which builds the grid JSON. An exception leaves obj empty.
			List<CoreViewColumn> columns=coreViewColumnSV.getCoreViewColumnByViewId(coreView.getViewId());	
			obj= coreViewSV.getDataPageByViewId(coreView,columns,sql,jndi,page,rows,sort,order);
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * 导出Excel
	 */
	@RequestMapping("/exportExcel")
	public void exportExcel(HttpServletRequest request, String viewId, String configId, HttpServletResponse response) throws Exception {
		// Builds the same SQL as listJson, then writes every matching row into an .xls workbook
		// streamed as a download.
		CoreView coreView=null;
		try{
			coreView=coreViewSV.getCoreView(viewId);
		}catch(Exception e){
			log.error(e);
			e.printStackTrace();
		}
		String sql = coreViewSV.getSql(coreView,request);
		if(StringUtils.isNotEmpty(coreView.getViewGroup())){
			sql+=" "+coreView.getViewGroup();
		}
		String sort = StringUtils.trimToEmpty(request.getParameter("sort"));
		String order = StringUtils.trimToEmpty(request.getParameter("order")); 
		//排序字段经校验后加入，不分页取全部数据
		List<CoreViewColumn> columns = new ArrayList<CoreViewColumn>();
		for(CoreViewColumn column:coreViewColumnSV.getCoreViewColumn(viewId)){
			if(!CoreViewType.HIDDEN_ON.equals(column.getColumnHidden()) && StringUtils.isNotEmpty(column.getColumnField())){
				columns.add(column);
			}
		}
		// Page and rows are both 0, which the existing comment says fetches all data without
		// paging; only the "rows" array of the result is used.
		JSONArray rows = coreViewSV.getDataPageByViewId(coreView,columns,sql,coreView.getViewJndi(),0,0,sort,order).getJSONArray("rows");
		HSSFWorkbook wb = new HSSFWorkbook();
		Sheet sheet = wb.createSheet();
		// Row 0 holds the column titles; data row r is written to sheet row r+1, so the header is
		// never overwritten.
		Row row = sheet.createRow(0);
		for(int i=0;i<columns.size();i++){
			row.createCell(i).setCellValue(columns.get(i).getColumnTitle());
		}
		for(int r=0;r<rows.size();r++){
			row = sheet.createRow(r+1);
			JSONObject data = rows.getJSONObject(r);
			for(int i=0;i<columns.size();i++){
				Object value = data.get(columns.get(i).getColumnField());
				// Numeric values become numeric cells through doubleValue, nulls become empty
				// text, and anything else uses toString. Example: 12 becomes 12.0 as a number; "A"
				// becomes the text A.
				if(value instanceof Number){
					row.createCell(i).setCellValue(((Number)value).doubleValue());
				}else{
					row.createCell(i).setCellValue(value==null?"":value.toString());
				}
			}
		}
		response.setContentType("application/vnd.ms-excel");
		// The file name is the view name plus ".xls", URL-encoded as UTF-8, so a space becomes
		// "+": "My View" gives My+View.xls.
		response.setHeader("Content-Disposition", "attachment;filename=\""+URLEncoder.encode(coreView.getViewName()+".xls", "UTF-8")+"\"");
		// The workbook is written straight to the response stream before it is closed; no file is
		// kept on the server.
		wb.write(response.getOutputStream());
		wb.close();
	}

	@ResponseBody
	@RequestMapping(value="/treeJson",produces="text/html;charset=UTF-8")
	public JSONArray treeJson(HttpServletRequest request,String viewId) {
		// TreeManager builds the tree data for the view's tree class using the root Spring
		// context. The returned string is parsed into a JSONArray and sent as text/html. Any
		// failure returns null.
		CoreView coreView=null;
		try{
			coreView=coreViewSV.getCoreView(viewId);
			TreeManager tm=new TreeManager();
			   ServletContext servletContext = request.getSession().getServletContext();  
			   WebApplicationContext webApplicationContext = (WebApplicationContext)servletContext.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);  
			return JSONArray.parseArray(tm.getData(request,coreView.getViewTreeClass(),webApplicationContext)); 
		}catch(Exception e){
			log.error(e);
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 标签列表界面
	 * @param viewId	视图
	 */
	@RequestMapping(value="/tabList/{viewId}/{listId}",method=RequestMethod.GET)
	@Remarks("标签列表页")
	public String tabList(HttpServletRequest request,@PathVariable("viewId")String viewId,@PathVariable("listId")String listId, Map<String, Object> rsParam) {
		// Tabs are loaded by listId; viewId is only passed through to the page.
		List<CoreViewTab> list=coreViewSV.getCoreViewTab(listId);
		rsParam.put("viewId", viewId);
		rsParam.put("tabList", list);
		return "view/tabList";
	}
	
		/**
	 * 保存基本信息
	 * @param unid 主键
	 * @param name 视图名称
	 * @param alias 视图别名
	 * @param sourceType 数据来源类型
	 * @param jndi 数据源JNDI
	 * @param dataClass dataClass全类名
	 * @param type 视图类型
	 * @param showType 树显示方式
	 * @param treeClass 树信息对应类
	 * @param openType 弹窗眼神方式
	 * @param openContent 弹窗显示内容
	 * @param width 窗口宽度
	 * @param height 窗口高度
	 * @param bigWin 弹窗最大化
	 * @param newWin 弹窗在最前端
	 */
	@ResponseBody
	@RequestMapping("/saveBase")
	public JSONObject saveBase(String unid,String name,String alias,String sourceType,String jndi,String dataClass,
			String type,String showType,String treeClass,String openType,String openContent,BigDecimal width,BigDecimal height,
			String bigWin,String newWin,String viewFormId){
		// An empty unid creates a view with a random UUID. A non-empty unid that finds no record
		// also creates a new CoreView, and isNew stays true, so saveEntity is used rather than
		// updateEntity.
		JSONObject ret = new JSONObject();
		CoreView view=null;
		boolean isNew = true;
		if(StringUtils.isEmpty(unid)){
			view=new CoreView();
			view.setViewId(UUID.randomUUID().toString());
		}
		else{
			try {
				view=coreViewSV.getEntityById(unid);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(view!=null)
				isNew=false;
			else
				view=new CoreView();
		}
		// Every field is overwritten from the request, so a parameter the client leaves out is
		// stored as null even when updating.
		view.setViewName(name);
		view.setViewAlias(alias);
		view.setViewSourceType(sourceType);
		view.setViewJndi(jndi);
		view.setViewDataClass(dataClass);
		view.setViewType(type);
		view.setViewShowType(showType);
		view.setViewTreeClass(treeClass);
		view.setViewOpenType(openType);
		view.setViewOpenContent(openContent);
		view.setViewWidth(width);
		view.setViewHeight(height);
		view.setViewIsBigWin(bigWin);
		view.setViewIsNewWin(newWin);
		view.setViewFormId(viewFormId);
		try {
			// success holds the service's return value. On an exception it is left out, but the
			// view is still returned.
			if(isNew)
				ret.put("success", coreViewSV.saveEntity(view));
			else
				ret.put("success", coreViewSV.updateEntity(view));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ret.put("view", view);
		return ret;
	}
	
	/**
	 * 保存sql
	 * @param paramsClass 参数所在类
	 * @param sql 视图基础SQL
	 * @param viewId 视图id
	 */
	@ResponseBody
	@RequestMapping("/saveSql")
	public JSONObject saveSql(HttpServletRequest request, String viewId, String sql,String custom,String paramsClass,String viewSort,String viewGroup){
		JSONObject ret = new JSONObject();
		CoreView view=null;
		try {
			// The view is loaded by id, and the SQL, parameter class, custom, sort and group
			// fields are then replaced from the request.
			view = coreViewSV.getEntityById(viewId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		view.setViewSql(sql);
		view.setViewParamsClass(paramsClass);
		view.setViewCustom(custom);
		view.setViewSort(viewSort);
		view.setViewGroup(viewGroup);
		JSONObject fields = new JSONObject();
		// Only non-JSON views ask selectSqlField for the SQL's fields; JSON-source views return an
		// empty fields object. This runs before the update, using the new SQL on the in-memory
		// view.
		if(!CoreViewType.SourceType.JSON.equals(view.getViewSourceType()))
			fields = coreViewSV.selectSqlField(view, request);
		try {
			ret.put("success", coreViewSV.updateEntity(view));
			ret.put("fields", fields);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	@ResponseBody
	@RequestMapping("/validateSql")
	public JSONObject validateSql(String jndi , String sql , String viewGroup){
		JSONObject ret=new JSONObject();
		try{
			// Any exception from validateSql, such as invalid SQL, turns into success false. On
			// success, the value validateSql returns is sent back as time.
			long time = coreViewSV.validateSql(jndi, sql, viewGroup);
			ret.put("success", true);
			ret.put("time", time);
		}catch(Exception e){
			e.printStackTrace();
			ret.put("success", false);
		}
		return ret;
	}
	
	/**
	 * 保存字段
	 * @param columnUnid	字段id
	 * @param sort	排序
	 * @param title	文字标题
	 * @param width	宽度
	 * @param field	字段名
	 * @param formatter	js函数
	 * @param rowspan	垮行
	 * @param colspan	垮列
	 * @param viewUnid	视图id
	 * @param align	对齐
	 * @param sortable 是否排序
	 * @param columnHidden 是否隐藏
	 */
	@ResponseBody
	@RequestMapping("/saveField")
	public JSONObject saveField(HttpServletRequest request ,String columnUnid,Long sort,String title ,String width ,
			String field , String formatter,Long rowspan,Long colspan ,String viewUnid , String align,String sortable,String columnHidden,String fieldPrefix){
		JSONObject ret=new JSONObject();
		// merge and footer are read as raw parameters; when the client leaves them out they are
		// null, and they are stored as "0" further down.
		String merge=request.getParameter("merge");
		String footer=request.getParameter("footer");
		boolean flag=true;
		CoreViewColumn column=null;
		try {
			// A column that is not found, or a failed lookup, leads to a new column with a random
			// UUID. fn tells the client whether "save" or "update" happened.
			column = coreViewColumnSV.getEntityById(columnUnid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(column==null){
			column=new CoreViewColumn();
			column.setColumnId(UUID.randomUUID().toString());
			ret.put("fn", "save");
		}else{
			flag=false;
			ret.put("fn", "update");
		}				
		column.setColumnSort(sort);
		column.setColumnTitle(title);
		column.setColumnWidth(width);
		column.setColumnField(field);
		column.setColumnFormatter(formatter);
		column.setColumnRowspan(rowspan);
		column.setColumnColspan(colspan);
		column.setViewId(viewUnid);
		column.setColumnAlign(align);
		column.setColumnSortable(sortable);
		column.setColumnHidden(columnHidden);
		column.setColumnFooter(footer);
		column.setColumnMerge(merge);
		column.setColumnFieldPrefix(fieldPrefix);
		
		// The raw values were set above; this step replaces an absent value with "0", so the
		// stored flag is never null.
		if(merge==null){
			column.setColumnMerge("0");
		}
		if(footer==null){
			column.setColumnFooter("0");
		}
		
		try {
			if(flag)
				ret.put("success", 	coreViewColumnSV.saveEntity(column));
			else
				ret.put("success", 	coreViewColumnSV.updateEntity(column));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ret.put("column", JSONObject.toJSON(column));
		return ret;
	}
	
	/**
	 * 保存查询字段到高级查询
	 * @param itemName
	 * @param displayName
	 * @param viewUnid
	 */
	@ResponseBody
	@RequestMapping("/saveSearchField")
	public JSONObject saveSearchField(String viewUnid , String itemName , String displayName){
		JSONObject ret=new JSONObject();
		boolean addFlag = false;
		CoreViewQuery query = null;
		int count = 1;
		// Nothing is saved when itemName is null or blank; the response then carries only a null
		// query.
		if(null != itemName && !itemName.trim().equals("")){
			try {
				List<CoreViewQuery> queryList=coreViewQuerySV.findListByViewId(viewUnid);
				if(null != queryList){
					// The new sort is the existing query count plus one. Example: 3 existing
					// queries give sort 4. This value is applied even when an existing query is
					// updated.
					count = queryList.size() + 1;
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			try {
				query = coreViewQuerySV.getEntityByView(itemName, viewUnid);	
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}   
	    	if(query == null){
	    		  query = new CoreViewQuery();
	    		  query.setQueryId(UUID.randomUUID().toString());
	    		  addFlag = true;
	    	}
	    	query.setQueryField(itemName);
	      	query.setQueryName(displayName);
	      	// A query added from here always gets display type "1" and empty simple-display and
	      	// dictionary values, whatever they were before.
	      	query.setQueryDisplaySimple("");
	      	query.setQueryDisplayType("1");
	      	query.setQueryDicId("");
	      	query.setViewId(viewUnid);
	      	query.setQuerySort((long)count);
	      	try {
	      		if(addFlag){
	      			ret.put("success", 	coreViewQuerySV.saveEntity(query));
	      		}else{
	      			ret.put("success", 	coreViewQuerySV.updateEntity(query));
	      		}
	      	} catch (Exception e) {
	      		log.error(e);
	      		e.printStackTrace();
	      	}
		}
		ret.put("query",JSONObject.toJSON(query));
		return ret;
	}
	
	@ResponseBody
	@RequestMapping("/delSearchField")
	public JSONObject delSearchField(String viewUnid , String queryId){
		JSONObject ret=new JSONObject();
		// Deletes only when queryId is non-blank. success is the string "true", and it is left out
		// if the delete throws.
		if(null != queryId && !queryId.trim().equals("")){
			try {
				coreViewQuerySV.delQueryByViewId(viewUnid, queryId);
				ret.put("success", "true");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * 保存自定义排序
	 */
	@ResponseBody
	@RequestMapping("/saveSort")
	public void saveSort(String sorts) {
		// sorts has the form "columnId,sort;columnId,sort". Example: "c1,1;c2,2" sets c1 to 1 and
		// c2 to 2. Parsing happens outside the try, so only the lookup or update of one pair is
		// caught, and the loop then moves on.
		String sortsArray[] =sorts.split(";");
		for(int i=0;i<sortsArray.length;i++){
			String sort[]=sortsArray[i].split(",");
			String columnId=sort[0];
			Long columnSort=Long.valueOf(sort[1]);
			try {
				CoreViewColumn coreViewColumn = coreViewColumnSV.getEntityById(columnId);
				coreViewColumn.setColumnSort(columnSort);
				coreViewColumnSV.updateEntity(coreViewColumn);
			} catch (Exception e) {
				log.error(e);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 删除字段列
	 * @param columnId
	 */
	@ResponseBody
	@RequestMapping("/delField")
	public JSONObject delField(String columnId){
		JSONObject ret=new JSONObject();
		try {
			// success holds delEntityById's return value; it is left out if the call throws.
			ret.put("success",coreViewColumnSV.delEntityById(columnId));
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 保存查询列
	 * @param fields	查询字段们
	 * @param viewUnid	视图id
	 */
	@ResponseBody
	@RequestMapping("/saveQuery")
	public void saveQuery(HttpServletRequest request,@RequestParam("field")String[] fields,String viewUnid,String searchStyle,
			@RequestParam(value="searchStyle_ck",required=false) String[] searchStyleCk){
		// simpleBool and advancedBool record which displaySimple values were seen across all
		// submitted fields; they decide the view's search style at the end.
		boolean simpleBool = false;
		boolean advancedBool = false;
		if(fields != null){
			for(int i=0;i<fields.length;i++) {
				String field=fields[i];
				// Each field's settings come from request parameters named after it: <field>_name,
				// <field>_displayType, <field>_dicId and <field>_displaySimple.
				String name=request.getParameter(field+"_name");
				String displayType=request.getParameter(field+"_displayType");
				String queryDicId=request.getParameter(field+"_dicId");
				String displaySimple=request.getParameter(field+"_displaySimple");
				
				// displaySimple "1" or "2" marks the simple search as used; "1" or "0" marks the
				// advanced search. "1" marks both.
				if("1".equals(displaySimple) || "2".equals(displaySimple)){
					simpleBool = true;
				}
				
				if("1".equals(displaySimple) || "0".equals(displaySimple)){
					advancedBool = true;
				}
				
				boolean addFlag = false;
				CoreViewQuery query = null;
				
				try {
					query = coreViewQuerySV.getEntityByView(field, viewUnid);	
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
		    	
		     	if(query == null){
		     		  query = new CoreViewQuery();
		     		  query.setQueryId(UUID.randomUUID().toString());
		     		  addFlag = true;
		     	}
		     	query.setQueryField(field);
		     	query.setQueryName(name);
		     	query.setQueryDisplaySimple(displaySimple);
		     	query.setQueryDisplayType(displayType);
		     	query.setQueryDicId(queryDicId);
		     	query.setViewId(viewUnid);
		     	// Sort is the zero-based position in the submitted array, so the form order
		     	// becomes the display order.
		     	query.setQuerySort((long)i);
		     	try {
		     		if(addFlag){
		     			coreViewQuerySV.saveEntity(query);
		     		}else{
		     			coreViewQuerySV.updateEntity(query);
		     		}
		     	} catch (Exception e) {
		     		log.error(e);
		     		e.printStackTrace();
		     	}
			}
			try {
				// After the upserts, this view's queries whose field is not in the submitted list
				// are deleted; if no fields were submitted, every query of the view is deleted.
				coreViewQuerySV.delEntityByViewIdAndNotField(viewUnid , Arrays.asList(fields));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				coreViewQuerySV.delEntityByViewId(viewUnid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// The search style is derived from the flags: both give "5", only simple gives "0", only
		// advanced gives "6", and neither keeps the request's searchStyle.
		if(simpleBool && advancedBool){
			searchStyle = "5";
		}else if(simpleBool){
			searchStyle = "0";
		}else if(advancedBool){
			searchStyle = "6";
		}
		
		// Explicit checkboxes override the derived value: two checked values give "4", one gives
		// that value. Example: flags give "5", but searchStyle_ck=["2"] stores "2".
		if(searchStyleCk != null){
			if(searchStyleCk.length == 2){
				searchStyle = "4";
			}else{
				searchStyle = searchStyleCk[0];
			}
		}
		
		CoreView view=null;
		try {
			// The view's search style is saved last, after all query rows have been written.
			view = coreViewSV.getCoreView(viewUnid);
			view.setViewSearchStyle(searchStyle);
			coreViewSV.updateEntity(view);
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存显示配置
	 */
	@ResponseBody
	@RequestMapping("/saveDisplay")
	public JSONObject saveDisplay(HttpServletRequest request){
		JSONObject ret=new JSONObject();
		String viewUnid=request.getParameter("viewUnid");
		String idField=request.getParameter("idField");
		String idFieldUnid=request.getParameter("idFieldUnid");
		String rownumbers=request.getParameter("rownumbers");
		String checkbox=request.getParameter("checkbox");
		CoreView view=null;
		CoreViewColumn idFieldColumn=null;
		try {
			// The view update and the id-column lookup share one try, so if the view update fails
			// the lookup is skipped and a new id column is created.
			view=coreViewSV.getCoreView(viewUnid);
			view.setViewRownumbers(rownumbers);
			coreViewSV.updateEntity(view);
			idFieldColumn = coreViewColumnSV.getEntityById(idFieldUnid);
		} catch (Exception e) {
			log.error(e);
		}
		if(idFieldColumn==null){
			idFieldColumn=new CoreViewColumn();
			idFieldColumn.setColumnId(UUID.randomUUID().toString());
		}else{
			idFieldColumn.setColumnId(idFieldUnid);
		}
		// The id column always gets sort 0 and checkbox "1", and its hidden flag is taken from the
		// checkbox parameter.
		idFieldColumn.setColumnField(idField);
		idFieldColumn.setColumnSort(0L);
		idFieldColumn.setColumnCheckbox("1");
		idFieldColumn.setViewId(viewUnid);
		idFieldColumn.setColumnHidden(checkbox);
		try {
			// Save or update is chosen by whether idFieldUnid was sent, not by whether the lookup
			// found a row.
			if(StringUtils.isEmpty(idFieldUnid)){
				coreViewColumnSV.saveEntity(idFieldColumn);
			}else{
				coreViewColumnSV.updateEntity(idFieldColumn);
			}
		} catch (Exception e) {
			log.error(e);
		}
		// success is always true, even if the saves above failed and were only logged.
		ret.put("success", true);
		ret.put("idFieldColumn", idFieldColumn);
		return ret;
	}
	
	/**
	 * 视图按钮修改位置
	 * @param ids	按钮顺序
	 */
	@ResponseBody
	@RequestMapping("/moveBtn")
	public JSONObject moveBtn(String ids){
		JSONObject jsonObject=new JSONObject();
		try {
			// ids is passed unchanged to updateBtnSort, which sets its format and the order it
			// applies.
			jsonObject.put("success", coreViewButtonSV.updateBtnSort(ids));
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * 删除子按钮
	 * @param subUnid
	 */
	@ResponseBody
	@RequestMapping("/delSubButton")
	public JSONObject delSubButton(String subUnid){
		JSONObject ret=new JSONObject();
		try {
			// success holds delEntity's return value for the view-button id; it is left out if the
			// call throws.
			ret.put("success",coreViewButtonSV.delEntity(subUnid));
		} catch (Exception e) {
			log.error(e);
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 保存按钮
	 * @param subUnid 视图按钮ID
	 * @param btnUnid 配置按钮ID
	 * @param subSort 顺序
	 * @param viewUnid 视图ID
	 * @param btnFn 按钮函数（方法）
	 * @param subImg 按钮图标（样式）
	 */
	@ResponseBody
	@RequestMapping("/saveSubBtn")
	public JSONObject saveSubBtn(String subUnid,String btnUnid,BigDecimal subSort,String viewUnid,
			String btnFn,String subImg,String btnName,String subName){
		JSONObject ret=new JSONObject();
		try {
			// Works as replace-by-delete: a missing id gets a new UUID, any view button with that
			// id is deleted, and a fresh one is saved below.
			if(subUnid==null||subUnid.isEmpty())
				subUnid=UUID.randomUUID().toString();
			coreViewButtonSV.delEntity(subUnid);
			CoreViewButton vbutton=new CoreViewButton();
			vbutton.setViewButtonId(subUnid);
			vbutton.setViewButtonSort(subSort);
			vbutton.setButtonId(btnUnid);
			vbutton.setViewId(viewUnid);
			
			// If btnUnid names an existing button, that shared CoreButton record is updated in
			// place, which changes it for every view that points to it. Otherwise a new button
			// gets its own UUID and the view button is pointed at it.
			CoreButton button=coreButtonSV.getEntiry(btnUnid);
			boolean flag=true;
			if(button==null){
				button=new CoreButton();
				button.setButtonId(UUID.randomUUID().toString());
				vbutton.setButtonId(button.getButtonId());
			}else{
				flag=false;
			}
			button.setButtonFn(btnFn);
			button.setButtonImg(subImg);
			button.setButtonName(btnName);
			button.setButtonShowName(subName);
			// The button is saved before the view button, so the view button's buttonId refers to
			// a stored button.
			if(flag)
				coreButtonSV.saveEntiry(button);
			else
				coreButtonSV.updateEntiry(button);
			vbutton.setButton(button);
			ret.put("success", coreViewButtonSV.saveEntiry(vbutton));
			ret.put("btn", vbutton);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	@ResponseBody
	@RequestMapping("/delete")
	public AjaxResponse delete(HttpServletRequest request) throws Exception {
		AjaxResponse jsonobj = new AjaxResponse();
		String ids = request.getParameter("ids");
		// ids is a comma-separated list of view ids. Views are deleted first, then their buttons,
		// queries and columns. An exception stops the remaining deletes and is swallowed; the
		// empty AjaxResponse is returned anyway.
		List<String> viewList = Arrays.asList(ids.split(","));
		try {
			coreViewSV.delEntityByViewList(viewList);
			coreViewButtonSV.delEntityByViewList(viewList);
			coreViewQuerySV.delEntityByViewList(viewList);
			coreViewColumnSV.delEntityByViewList(viewList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonobj;
	}
	
	@ResponseBody
	@RequestMapping("/exp")
	public void expViews(HttpServletRequest request, String ids,HttpServletResponse response) throws Exception {

		// Collects each selected view with its columns, queries, view buttons, the buttons they
		// point to, and the dictionary rows their queries use. These go into six arrays under the
		// keys VIEW, COLUMN, QUERY, VIEW_BTN, CFG_BTN and DICT, which imp reads.
		List<CoreView> viewList = coreViewSV.getCoreViews(ids);
		
		JSONArray viewArray = new JSONArray();
		JSONObject data = new JSONObject();
		
		JSONArray columnArray = new JSONArray();
		JSONArray queryArray = new JSONArray();
		JSONArray viewBtnArray = new JSONArray();
		JSONArray cfgBtnArray = new JSONArray();
		JSONArray dictArray = new JSONArray();
		
		for(CoreView view:viewList){
			String viewId = view.getViewId();
			JSONObject jsonView = (JSONObject) JSONObject.toJSON(view);
			viewArray.add(jsonView);
			
			List<CoreViewColumn> columnList = coreViewColumnSV.getCoreViewColumnByViewId(viewId);
			for(CoreViewColumn column:columnList){
				JSONObject jsonColumn = (JSONObject) JSONObject.toJSON(column);
				columnArray.add(jsonColumn);
			}
			
			List<CoreViewQuery> queryList = coreViewQuerySV.findListByViewId(viewId);
			for(CoreViewQuery query:queryList){
				JSONObject jsonQuery = (JSONObject) JSONObject.toJSON(query);
				queryArray.add(jsonQuery);
				if(StringUtils.isNotEmpty(query.getQueryDicId())){
					// The dictionary id is stripped of surrounding whitespace before the lookup.
					// Dictionaries or buttons shared by several queries or views are exported more
					// than once; import upserts them, so repeats overwrite each other.
					String dictId = StringUtils.strip(query.getQueryDicId());
					SysDictExample example = new SysDictExample();
					SysDictExample.Criteria criteria = example.createCriteria();
					criteria.andDictIdEqualTo(dictId);	
					List<SysDict> dictList = sysDictService.select(example);	
					for(SysDict dict:dictList){
						JSONObject jsonDict = (JSONObject) JSONObject.toJSON(dict);
						dictArray.add(jsonDict);
					}
				}
			}
			List<CoreViewButton> subBtnList = coreViewButtonSV.findListByViewId(viewId);
			for(CoreViewButton viewButton:subBtnList){
				JSONObject jsonViewButton = (JSONObject) JSONObject.toJSON(viewButton);
				viewBtnArray.add(jsonViewButton);
				if(null != viewButton){
					CoreButton cfgButton = coreButtonSV.getEntiry(viewButton.getButtonId());
					JSONObject jsonCfgButton = (JSONObject) JSONObject.toJSON(cfgButton);
					cfgBtnArray.add(jsonCfgButton);
				}
			}
		}
		
		data.put("VIEW", viewArray);
		data.put("COLUMN", columnArray);
		data.put("QUERY", queryArray);
		data.put("VIEW_BTN", viewBtnArray);
		data.put("CFG_BTN", cfgBtnArray);
		data.put("DICT", dictArray);
		
		// Each export goes to its own folder, update/<yyyyMMddHHmmss>, under the web root; only
		// data.txt is written there before the folder is zipped.
		String time = DateUtils.getNowTime("yyyyMMddHHmmss");
		String folder = request.getRealPath("/")+"update"+File.separator+time;
		
		File folderFile = new File(folder);
		if(!folderFile.exists()){
			folderFile.mkdirs();
		}
			
		FileWriter fw = new FileWriter(folder+File.separator+"data.txt");
		// The JSON text is written as a single line, since string values have their line breaks
		// escaped; imp relies on this because it reads only the first line.
		fw.write(data.toString(),0,data.toString().length()); 
		fw.flush(); 
	    fw.close();
		
		String[] fileList = new String[1];
		fileList[0] = folder+File.separator+"data.txt";
		
        String fileName  = URLEncoder.encode(time+".zip", "UTF-8");
        
        // reset clears any buffered output and headers before the zip is streamed with a download
        // content type.
        response.reset();  
        response.setContentType("application/x-download");
        
        response.setHeader("Content-Disposition", "attachment;filename=\""+fileName + "\"");
        // The whole timestamp folder is zipped straight to the response; the folder stays on disk
        // afterwards.
        ZipUtil.zip(folder,response.getOutputStream());
        
	}
	
	@RequestMapping("/impSelect")
	public String impSelect(){
		return "view/imp";
	}
	
	@RequestMapping("/imp")
	@ResponseBody
	@Remarks("视图导入")
	public AjaxResponse imp(@RequestParam("file")MultipartFile file, HttpServletRequest request) throws Exception{
		AjaxResponse response=new AjaxResponse();
		// The folder name comes from the uploaded file name: any path before the last / or \ is
		// dropped, then the trailing .zip is removed. Example: "dir\views.zip" gives "views". A
		// null name becomes the string "null".
		String folder = file.getOriginalFilename();
		if(folder!=null){
			folder = folder.substring(Math.max(folder.lastIndexOf('/'), folder.lastIndexOf('\\'))+1);
		}
		folder = StringUtils.substringBeforeLast(folder, ".zip");
		// resolveUpdateFolder rejects names that would resolve outside the update directory, and
		// throws before anything is unzipped.
		String outPut = resolveUpdateFolder(request.getRealPath("/")+"update", String.valueOf(folder));
		if(null!=file){
			ZipUtil.unzip(file.getInputStream(),outPut);
			
			//读取data.txt内容
	        FileReader fr = new FileReader(outPut+File.separator+"data.txt"); 
		    BufferedReader br = new BufferedReader(fr);   
		    
		    // Only the first line of data.txt is read, which matches the one-line JSON that
		    // expViews writes.
		    String json=br.readLine();
		    fr.close();
		    if(StringUtils.isNotEmpty(json)){
		    	JSONObject obj = (JSONObject)JSONObject.parse(json);
		    	
		    	JSONArray viewArray = obj.getJSONArray("VIEW");
		    	// Records are upserted in this order: views, columns, queries, view buttons,
		    	// config buttons, dictionaries. Views are matched by viewId and columns by
		    	// columnId.
		    	for(int i = 0; i < viewArray.size(); i++) {
			    	CoreView view = JSONObject.toJavaObject(viewArray.getJSONObject(i), CoreView.class);
			    	if(null != coreViewSV.getCoreView(view.getViewId())){
			    		coreViewSV.updateEntity(view);
			    	}else{
			    		coreViewSV.saveEntity(view);
			    	}
		    	}
		    	
		    	JSONArray columnArray = obj.getJSONArray("COLUMN");
		    	for(int i = 0; i < columnArray.size(); i++) {
			    	CoreViewColumn column = JSONObject.toJavaObject(columnArray.getJSONObject(i), CoreViewColumn.class);
			    	if(null != coreViewColumnSV.getEntityById(column.getColumnId())){
			    		coreViewColumnSV.updateEntity(column);
			    	}else{
			    		coreViewColumnSV.saveEntity(column);
			    	}
		    	}
		    	
		    	JSONArray queryArray = obj.getJSONArray("QUERY");
		    	for(int i = 0; i < queryArray.size(); i++) {
			    	CoreViewQuery query = JSONObject.toJavaObject(queryArray.getJSONObject(i), CoreViewQuery.class);
			    	// Queries are matched by field plus viewId, not by queryId, so an imported
			    	// query updates the row for the same field even when its id differs.
			    	if(null != coreViewQuerySV.getEntityByView(query.getQueryField(),query.getViewId())){
			    		coreViewQuerySV.updateEntity(query);
			    	}else{
			    		coreViewQuerySV.saveEntity(query);
			    	}
		    	}
		    	
		    	JSONArray viewBtnArray = obj.getJSONArray("VIEW_BTN");
		    	for(int i = 0; i < viewBtnArray.size(); i++) {
			    	CoreViewButton viewButton = JSONObject.toJavaObject(viewBtnArray.getJSONObject(i), CoreViewButton.class);
			    	// View buttons are matched by viewId plus viewButtonId; config buttons below
			    	// are matched by buttonId alone.
			    	if(null != coreViewButtonSV.getEntiryById(viewButton.getViewId(),viewButton.getViewButtonId())){
			    		coreViewButtonSV.updateEntiry(viewButton);
			    	}else{
			    		coreViewButtonSV.saveEntiry(viewButton);
			    	}
		    	}
		    	
		    	
		    	JSONArray cfgBtnArray = obj.getJSONArray("CFG_BTN");
		    	for(int i = 0; i < cfgBtnArray.size(); i++) {
			    	CoreButton button = JSONObject.toJavaObject(cfgBtnArray.getJSONObject(i), CoreButton.class);
			    	if(null != coreButtonSV.getEntiry(button.getButtonId())){
			    		coreButtonSV.updateEntiry(button);
			    	}else{
			    		coreButtonSV.saveEntiry(button);
			    	}
		    	}
		    	
		    	// The dictionary section is processed only when a DICT key is present. isRepeat
		    	// decides between update and add.
		    	if(obj.get("DICT")!=null){
		    		JSONArray dictArray = obj.getJSONArray("DICT");
			    	 for(int i = 0; i < dictArray.size(); i++) {
			    		 SysDict apasDict = JSONObject.toJavaObject(dictArray.getJSONObject(i), SysDict.class);
			    		 if(sysDictService.isRepeat(apasDict)){
			    			 sysDictService.update(apasDict);
						 }else{
							 sysDictService.add(apasDict);
						 }	
					 }
			    	 // Reloading the dictionary cache makes the imported entries visible to
			    	 // SysDictManager.getDict, which the list page uses for query options.
			    	 SysDictManager.getInstance().reload();//重新加载
			    }

		    } 
		    
		}
		
		return response;
		
	}
	
	private static String resolveUpdateFolder(String base, String name) throws IOException {
		// Both paths are made canonical, which resolves ".." and symbolic links. The target must
		// start with the base plus a separator, so "../x" fails and so does a name that resolves
		// to the base itself, such as "" or ".". Example: base /srv/update with "views" gives
		// /srv/update/views.
		File baseDir = new File(base).getCanonicalFile();
		File target = new File(baseDir, name).getCanonicalFile();
		if(!target.getPath().startsWith(baseDir.getPath()+File.separator)){
			throw new IllegalArgumentException("非法的导入文件名:"+name);
		}
		return target.getPath();
	}
	
	@ResponseBody
	@RequestMapping("/copy")
	public AjaxResponse copy(String viewId) throws Exception{
		AjaxResponse jsonobj=new AjaxResponse();
		// A missing view leaves the response empty. The loaded view is given a new id and a "复制-"
		// name prefix and then saved as a new record; the source view is not changed.
		CoreView coreView=coreViewSV.getCoreView(viewId);
		if(null!=coreView){
			String newId=IdUtils.uuid();
			coreView.setViewId(newId);
			coreView.setViewName("复制-"+coreView.getViewName());
			coreViewSV.saveEntity(coreView);
			List<CoreViewColumn> columnList=coreViewColumnSV.getCoreViewColumnByViewId(viewId);
			if(null!=columnList && !columnList.isEmpty()){
				for(CoreViewColumn column:columnList){
					// Each column, query and view button loaded for the old id is given a new id
					// and the new viewId before saving. View buttons keep their buttonId, so the
					// copy shares the same CoreButton records as the source.
					column.setColumnId(IdUtils.uuid());
					column.setViewId(newId);
					coreViewColumnSV.saveEntity(column);
				}
			}
			List<CoreViewQuery> queryList = coreViewQuerySV.findListByViewId(viewId);
			if(null!=queryList && !queryList.isEmpty()){
				for(CoreViewQuery bean:queryList){
					bean.setQueryId(IdUtils.uuid());
					bean.setViewId(newId);
					coreViewQuerySV.saveEntity(bean);
				}
			}
			List<CoreViewButton> subBtnList = coreViewButtonSV.findListByViewId(viewId);
			if(null!=subBtnList && !subBtnList.isEmpty()){
				for(CoreViewButton bean:subBtnList){
					bean.setViewButtonId(IdUtils.uuid());
					bean.setViewId(newId);
					coreViewButtonSV.saveEntiry(bean);
				}
			}
		}
		return jsonobj;
	}
}

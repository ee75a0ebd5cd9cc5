/*
 * Serves the menu administration screens. edit prepares the form model, save adds or updates a
 * SysMenu and keeps its ancestor path, delete removes menus by ids, and exp and imp move menus in
 * and out as a zipped JSON file. Each menu stores parentMenuids, the ids of its ancestors from the
 * root down, each followed by a comma, e.g. "R,A," for a menu under A under R. save rebuilds this
 * path from the chosen parent and then calls updateChildMenus so that all descendants' paths
 * follow. Export writes data.txt under update/<timestamp> in the web root, and import reads the
 * same layout back.
 */
package com.jalnovia.aigov.system.web.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.model.SysMenu;
import com.jalnovia.aigov.system.service.ISysMenuSV;
import com.jalnovia.aigov.system.web.session.UserSession;
import com.jalnovia.aigov.system.web.session.UserSessionUtil;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.exception.AIException;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.DateUtils;
import com.jalnovia.frame.utils.FileUtil;
import com.jalnovia.frame.utils.IdUtils;
import com.jalnovia.frame.utils.ZipUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/sysMenu")
public class MenuController extends AdminController {
	@Autowired
	private ISysMenuSV sysMenuSV;
	
	@RequestMapping("/edit")
	@Remarks(value = "打开编辑表单", module = "后台管理/菜单管理", type1 = "菜单管理",platform = "PC",operateType="OPERATE")
	public ModelAndView edit(HttpServletRequest request, Map<String, Object> rsParam) throws Exception {
		UserSession session = UserSessionUtil.getUserSession(request);
		ModelAndView modelAndView = new ModelAndView("sysMenu/edit");
		String id = request.getParameter("id");
		String pid = request.getParameter("pid");
		String appId = request.getParameter("APPID");
		SysMenu entity = null;
		SysMenu parent = null;
		if (null != id && !id.trim().equals("")) {
			entity = sysMenuSV.findById(id);
		}
		// A missing or unknown id opens a blank menu under pid, with state "1", a default icon and
		// the current user as creator. This branch needs a logged-in session.
		if (null == entity) {
			entity = new SysMenu();
			entity.setParentMenuId(pid);
			entity.setCreateOperatorId(session.getUser().getId());
			entity.setMenuState("1");
			entity.setMenuIco("glyphicon glyphicon-th");
			if (null!=pid && !pid.trim().equals("")) {
				parent = sysMenuSV.findById(pid);
				if (null != parent) {
					rsParam.put("parentMenuName", parent.getMenuName());
				}
			}
			
		} else {
			parent = sysMenuSV.findById(entity.getParentMenuId());
			if (null != parent) {
				rsParam.put("parentMenuName", parent.getMenuName());
			}
		}
		// The APPID parameter sets the application. Otherwise the menu takes its parent's, and it
		// stays unset when there is no parent.
		if (null != appId && !appId.trim().equals("")) {
			entity.setSysAppId(appId);
		} else {
			if(null!=parent) {
				entity.setSysAppId(parent.getSysAppId());
			}
		}
		rsParam.put("entity", entity);
		return modelAndView;
	}

	@ResponseBody
	@RequestMapping("/save")
	@Remarks(value = "录入保存", module = "后台管理/菜单管理", type1 = "菜单管理",platform = "PC",operateType="OPERATE")
	public AjaxResponse save(HttpServletRequest request, SysMenu entity) throws Exception {
		UserSession session = UserSessionUtil.getUserSession(request);
		AjaxResponse resp =new AjaxResponse();
		SysMenu parent=null;
		if(null!= entity && null!= entity.getParentMenuId()) {
			// The chosen parent is refused if it is the menu itself or one of its descendants. For
			// example, when editing M with parent P whose parentMenuids is "R,M,", the string
			// ",R,M," contains ",M,"; the leading comma lets the first id match too. New menus
			// have no menuId yet, so they skip this check.
			parent = sysMenuSV.findById(entity.getParentMenuId());
			// 上级菜单不能是本菜单或其下级菜单
			if(null!=parent && StringUtils.isNotEmpty(entity.getMenuId()) && (parent.getMenuId().equals(entity.getMenuId())
					|| (","+parent.getParentMenuids()).contains(","+entity.getMenuId()+","))) {
				resp.setCode(-1);
				resp.setMessage("上级菜单不能是本菜单或其下级菜单");
				return resp;
			}
			// The path is the parent's path plus the parent's id, so under P with "R,M," it
			// becomes "R,M,P,". When the parent id is unknown, the path is just that id followed
			// by a comma.
			if(null!=parent) {
				entity.setParentMenuId(parent.getMenuId());
				entity.setParentMenuids(parent.getParentMenuids()+parent.getMenuId()+",");
			}else {
				entity.setParentMenuId(entity.getParentMenuId());
				entity.setParentMenuids(entity.getParentMenuId()+",");
			}
		}
		// An id that already exists is updated. Otherwise a new uuid replaces any submitted id and
		// the menu is inserted.
		if(null!=entity.getMenuId() && sysMenuSV.findById(entity.getMenuId())!=null) {
			entity.setUpdateOperatorId(session.getUser().getId());
			entity.setUpdateTime(DateUtils.getNowTime());
			sysMenuSV.mod(entity);
		}else{
			entity.setMenuId(IdUtils.uuid());
			entity.setCreateOperatorId(session.getUser().getId());
			entity.setCreateTime(DateUtils.getNowTime());
			entity.setUpdateOperatorId(session.getUser().getId());
			entity.setUpdateTime(DateUtils.getNowTime());
			sysMenuSV.add(entity);
		}
		// Runs after the save so that the children are rewritten from this menu's new
		// parentMenuids.
		this.updateChildMenus(entity);
		resp.setCode(0);
		return resp;
	}

	@ResponseBody
	@RequestMapping("/delete")
	@Remarks(value = "删除记录", module = "后台管理/菜单管理", type1 = "菜单管理",platform = "PC",operateType="OPERATE")
	public AjaxResponse delete(HttpServletRequest request) throws Exception {
		AjaxResponse jsonobj = new AjaxResponse();
		String ids = request.getParameter("ids");
		// A null ids does nothing; otherwise ids are split on commas.
		if (null != ids) {
			String[] array = ids.split(",");
			if (null != array && array.length > 0) {
				sysMenuSV.delete(array);
			}
		}
		return jsonobj;
	}
	
	@ResponseBody
	@RequestMapping("/exp")
	public void expMenus(HttpServletRequest request,String ids, HttpServletResponse response) throws Exception {
		// Collects the menus that findAllChilds returns for the given ids and wraps them as
		// {"DATA": [...]}.
		List<SysMenu> childs = sysMenuSV.findAllChilds(ids);
		JSONArray array = new JSONArray();
		JSONObject data = new JSONObject();
		for (SysMenu menu : childs) {
			JSONObject json = (JSONObject) JSONObject.toJSON(menu);
			array.add(json);
		}
		data.put("DATA", array);
		String time = DateUtils.getNowTime("yyyyMMddHHmmss");
		// Each export gets its own folder, named by a yyyyMMddHHmmss timestamp, under update in
		// the web root.
		String folder = request.getRealPath("/") + "update" + File.separator + time;
		File folderFile = new File(folder);
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		FileWriter fw = new FileWriter(folder + File.separator + "data.txt");
		// The JSON is written on a single line, which impMenu relies on because it reads only the
		// first line.
		fw.write(data.toString(), 0, data.toString().length());
		fw.flush();
		fw.close();
		String[] fileList = new String[1];
		fileList[0] = folder + File.separator + "data.txt";
		String fileName = URLEncoder.encode(time + ".zip", "UTF-8");
		response.reset();
		response.setContentType("application/x-download");
		response.setHeader("Content-Disposition", "attachment;filename=\"" + fileName + "\"");
		// The whole timestamp folder is zipped straight into the response, which is offered as
		// <timestamp>.zip.
		ZipUtil.zip(folder, response.getOutputStream());
	}

	@RequestMapping("/impSelect")
	public String impMenuSelect() {
		return "sysMenu/imp";
	}
	
	@RequestMapping("/imp")
	@ResponseBody
	@Remarks("菜单导入")
	public AjaxResponse impMenu(@RequestParam(value = "file") MultipartFile file,HttpServletRequest request) throws Exception {
		AjaxResponse response = new AjaxResponse();
		// The uploaded name without .zip names the extraction folder. It is checked with
		// FileUtil.isWithin against update before it is used.
		String folder=file.getOriginalFilename();
		folder = StringUtils.substringBeforeLast(folder, ".zip");
		String updateDir = request.getRealPath("/") + "update";
		if (!FileUtil.isWithin(updateDir, folder)) {
			throw new AIException("文件名无效！");
		}
		String outPut = updateDir+File.separator +folder;
		if(null!=file) {
			// Extracts into update/<name> and expects data.txt at the top of the archive, which is
			// where exp puts it.
			ZipUtil.unzip(file.getInputStream(), outPut);
			FileReader fr = new FileReader(outPut+File.separator+"data.txt");
			BufferedReader br = new BufferedReader(fr);
			String json =  br.readLine();
			fr.close();
			if(StringUtils.isNotEmpty(json)){
				JSONObject obj = (JSONObject) JSONObject.parse(json);
				JSONArray viewArray = obj.getJSONArray("DATA");
				for(int i=0;i<viewArray.size();i++){
					SysMenu data = JSONObject.toJavaObject(viewArray.getJSONObject(i), SysMenu.class);
					// Each menu is added or updated by its menuId, keeping the id from the file,
					// so parentMenuids are used as exported and not recomputed.
					if(null!=sysMenuSV.findById(data.getMenuId())){
						sysMenuSV.mod(data);
					}
					else
						sysMenuSV.add(data);
				}
			}
		}
		return response;
	}
	
	// 递归更新子菜单的上级菜单路径
	private void updateChildMenus(SysMenu sysMenu) {
		List<SysMenu> childs= sysMenuSV.findAllByPId(sysMenu.getMenuId());
		if(null!=childs && !childs.isEmpty()) {
			// Every child of a menu gets the same path: the menu's path plus its id. The call then
			// recurses, so grandchildren get that path plus the child's id.
			String parent_menuids = sysMenu.getParentMenuids()+sysMenu.getMenuId()+",";
			for(SysMenu menu:childs) {
				if(null!=menu) {
					menu.setParentMenuids(parent_menuids);
					sysMenuSV.mod(menu);
					updateChildMenus(menu);
				}
			}
		}
	}

}

/*
 * Serves mobile client version records looked up by OS and app name: it returns the metadata as
 * JSON, streams the package file, and handles create, edit, delete and cache-reload requests. It
 * delegates storage to IClientVersionService. find and download both rewrite iOS package links to
 * the matching .plist manifest, because iOS installs over the air from that manifest rather than
 * from the .ipa itself.
 */
package com.jalnovia.aigov.system.web.controller;

import com.ai.common.util.BeanUtils;
import com.jalnovia.aigov.system.model.ClientVersion;
import com.jalnovia.aigov.system.service.IClientVersionService;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.frame.annotation.Remarks;
import com.jalnovia.frame.controller.BaseController;
import com.jalnovia.frame.model.AjaxResponse;
import com.jalnovia.frame.utils.ApplicationContextUtil;
import com.jalnovia.frame.utils.FileDownloadHandler;
import com.jalnovia.frame.utils.FileUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/system/clientver")
public class ClientVersionController extends BaseController{

	/**
	 * Both suffixes are matched anywhere in a download URL with indexOf, not only at its end.
	 */
	public static final String CLIENT_FILE_SUFFIX_NAME_ANDROID = ".apk";
	public static final String CLIENT_FILE_SUFFIX_NAME_IOS = ".ipa";
	public static final String VIEW = "sys/clientVersion";
	
	@Autowired
	private IClientVersionService clientVersionService;
	
	/**
	 * 客户端版本查询
	 * 
	 * @param request
	 * @param osn
	 * @param appn
	 * @return
	 * @throws Exception
	 */
	@RequestMapping("/find/{osn}/{appn}")
	@ResponseBody
	@Remarks("客户端版本查询")
	public AjaxResponse find(HttpServletRequest request,@PathVariable("osn") String osn,@PathVariable("appn") String appn) throws Exception{
		
		AjaxResponse resp = new AjaxResponse();
		
		ClientVersion version = this.clientVersionService.getClientVersion(osn,appn);
		
		// The response is built on a copy, so rewriting its download URL leaves the stored version
		// object unchanged.
		ClientVersion result = new ClientVersion();  
		   
        BeanUtils.copyProperties(version, result);  
		
		if(version.getDownloadUrl().indexOf(CLIENT_FILE_SUFFIX_NAME_IOS)!=-1){
			
			String downloadUrl =result.getDownloadUrl();
			
			// Trimming the last three characters turns a URL such as x/app.ipa into x/app.plist,
			// and the itms-services prefix then lets an iOS device open that manifest.
			downloadUrl=downloadUrl.substring(0,downloadUrl.length()-3)+"plist";
			
			result.setDownloadUrl("itms-services://?action=download-manifest&url="+downloadUrl);
			
		}else if(version.getDownloadUrl().indexOf(CLIENT_FILE_SUFFIX_NAME_ANDROID)!=-1){
			// Android URLs pass through as stored, and URLs with neither suffix do too.
			result.setDownloadUrl(result.getDownloadUrl());
		}
		
		resp.setData(result);
		
		return resp;
	}

	/**
	 * 客户端版本下载
	 * 
	 * @param request
	 * @param response
	 * @param osn
	 * @param appn
	 * @throws Exception
	 */
	@RequestMapping("/download/{osn}/{appn}")
	@Remarks("客户端版本下载")
	public void download(HttpServletRequest request ,HttpServletResponse response,@PathVariable("osn") String osn,@PathVariable("appn") String appn) throws Exception{
		
		
		ClientVersion version = this.clientVersionService.getClientVersion(osn,appn);
		
		String filePath = version.getDownloadUrl();
		// When IS_LOCAL is "true", the stored URL is treated as a path relative to the web
		// application root; otherwise it is passed to the handler as is.
		String isLocal = AppPropertyUtil.getProperty("IS_LOCAL");
		
		if("true".equals(isLocal)){
			filePath = FileUtil.joinPath(ApplicationContextUtil.getAppPath(request), filePath);
		}

		FileDownloadHandler handler = new FileDownloadHandler();
		
		// 取出后缀名
		 String suffixName = this.getSuffixName(filePath);		 
		 
		 // The name the client sees is OS name + latest version + suffix, for example "android" +
		 // "1.2" + "." + "apk" gives "android1.2.apk".
		 String downloadFileName = version.getOsName()+version.getLatestVer()+".";
		 
		 // 转换ios 的下载地址
		if(filePath.indexOf(CLIENT_FILE_SUFFIX_NAME_IOS)!=-1){
			// Every ".ipa" in the path is replaced, and the file sent is the manifest rather than
			// the package.
			filePath = filePath.replace(CLIENT_FILE_SUFFIX_NAME_IOS, ".plist");
			downloadFileName=downloadFileName+"plist";
		} else{
			
			downloadFileName =downloadFileName+suffixName;
		}
		
		handler.download(response, downloadFileName, filePath);		
		
	}

	
	/**
	 * 获得文件路径中的文件后缀名
	 * @param fileName
	 * @return
	 */
	private String getSuffixName(String fileName){
		// Takes the text after the last dot, so "dl/app.apk" gives "apk"; a path with no dot gives
		// "".
		int lastPointIndex = fileName.lastIndexOf(".");
		
		if(lastPointIndex!=-1)
			return fileName.substring(lastPointIndex+1,fileName.length());
		
		return "";
	}
	
	
	/**
	 * 缓存刷新
	 * 
	 * @throws Exception
	 */
	@RequestMapping("/flushCache")
	@ResponseBody
	@Remarks("刷新缓存")
	public AjaxResponse flushCache() throws Exception {
		AjaxResponse resp = new AjaxResponse();
		// The data is whatever the service's reload returns.
		resp.setData(clientVersionService.reload());
		return resp;
	}
	
	/**
	 * 打开添加客户端界面
	 */
	@RequestMapping("addClient")
    @Remarks("打开添加界面")
    public String addClient() {
		// Adding and editing share one view; editing differs only by the "client" request
		// attribute.
		return VIEW;
	}
	
	/**
	 * 根据id进行删除
	 */
	@ResponseBody
	@RequestMapping("/deleteClientById")
    @Remarks("删除客户端")
	public AjaxResponse deleteClientById(String id){
		
		clientVersionService.deleteClientById(id);
		
		return new AjaxResponse();
		
	}
	
	
	/**
	 * 根据id进入修改界面
	 */
	@RequestMapping("/modifyClient")
    @Remarks("进入修改界面")
	public String modifyClientView(HttpServletRequest request,String id){
		ClientVersion client = clientVersionService.getClientById(id);
		request.setAttribute("client", client);
		return VIEW;
	}
	
	/**
     * 保存信息
     */
    @RequestMapping("/saveClient")
    @ResponseBody
    @Remarks("保存客户端信息")
    public AjaxResponse saveClient(MultipartFile file,HttpServletRequest request,String id,String osName,String appName,String latestVer,String requiredMinimumVer,String downloadUrl,String remark) {
        /*保存创建信息*/
    	clientVersionService.saveClient(id,osName,appName, latestVer, requiredMinimumVer, downloadUrl, remark, file,request);
    	 
    	return new AjaxResponse();
    }
    
}

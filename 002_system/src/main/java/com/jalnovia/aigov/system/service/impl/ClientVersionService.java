/*
 * Serves client version rows keyed by OS name and app name, reads through a lazily built cache,
 * and manages rows and uploaded install files. getClientVersion checks the cache and queries
 * sys_client_version on a miss, while reload clears the cache and refills it from every row.
 * saveClient chooses insert or update by id, then hands the file to uploadFile, which writes it
 * into a client directory under the configured base path. Both readers build keys as keyPrefix +
 * osName + "/" + appName, which lets reload warm exactly what getClientVersion looks up.
 */
package com.jalnovia.aigov.system.service.impl;

import com.jalnovia.aigov.system.dao.ClientVersionMapper;
import com.jalnovia.aigov.system.model.ClientVersion;
import com.jalnovia.aigov.system.service.IClientVersionService;
import com.jalnovia.aigov.system.utils.AppPropertyUtil;
import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.aigov.system.utils.activerecord.ExtDb;
import com.jalnovia.aigov.system.utils.activerecord.QueryDAO;
import com.jalnovia.frame.exception.AIException;
import com.jalnovia.frame.utils.ApplicationContextUtil;
import com.jalnovia.frame.utils.FileUtil;
import com.jalnovia.frame.utils.IdUtils;
import com.jfinal.plugin.activerecord.Record;

import java.io.File;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ClientVersionService implements IClientVersionService {
	/**
	 * Used both as the CacheUtil prefix and at the front of every key.
	 */
	private String keyPrefix = "ClientVersion:";
	/**
	 * Created on first use by getCacheUtil, so always read it through that method.
	 */
	private CacheUtil cacheUtil = null;
	@Autowired
	private ClientVersionMapper clientVersionMapper;

	private CacheUtil getCacheUtil(){
		if (cacheUtil==null){
			cacheUtil = new CacheUtil(keyPrefix);
		}
		return cacheUtil;
	}
	@Override
	public ClientVersion getClientVersion(String osn, String appn) throws Exception{
		// Example: osn "android" and appn "gov" give the key "ClientVersion:android/gov", the same
		// key reload writes for that row.
		Object obj = getCacheUtil().get(keyPrefix+osn+"/"+appn);
		if (obj!=null) return (ClientVersion)obj;
		
		ClientVersion  clientVersion= ExtDb.findFirst2("select * from sys_client_version where os_name = ? and app_name = ?", ClientVersion.class, null, osn, appn);
		getCacheUtil().put(keyPrefix+osn+"/"+appn, clientVersion);
		return clientVersion;
	}
	@Override
	public List<ClientVersion> reload(){
		// Clearing first drops entries for rows that no longer exist. Each mapped row is then
		// cached as it is read, and the full list is returned.
		getCacheUtil().removeAll();
		return ExtDb.find2("select * from sys_client_version", new ExtDb.ResultMapper<ClientVersion>(){
			@Override
			public ClientVersion doMapper(Record r) {
				ClientVersion cv = ExtDb.recordToBean(ClientVersion.class, r, null);
				getCacheUtil().put(keyPrefix+cv.getOsName()+"/"+cv.getAppName(), cv);
				return cv;
			}
		});
	}
	@Override
	public void deleteClientById(String id) {
		clientVersionMapper.deleteByPrimaryKey(id);
	}
	@Override
	public ClientVersion getClientById(String id) {
		return QueryDAO.queryBeanById("SYS_CLIENT_VERSION", "ID", ClientVersion.class, null, id);
	}
	/**
	 * A non-empty id means update (type 2); a null or empty id means insert (type 1). The upload
	 * runs after the database write in both cases; an insert without a file is refused before it.
	 */
	@Override
	public void saveClient(String id, String os_name, String app_name,
			String latest_ver, String required_minimum_ver,
			String download_url, String remark, MultipartFile file,
			HttpServletRequest request) {
		int type ;
		if(id != null && !"".equals(id)){//修改
			this.updateClient(id, os_name, app_name, latest_ver, required_minimum_ver, download_url, remark);
			type = 2;
		}else{//新增
			if (file == null || file.isEmpty()) {
				throw new RuntimeException("文件为空！");
			}
			this.addClient(os_name, app_name, latest_ver, required_minimum_ver, download_url, remark);
			type = 1;
		}
		// On update a null or empty file is allowed: uploadFile then writes nothing and only the
		// row changes.
		this.uploadFile(file, type, request);
	}

	public void addClient(String os_name,
			String app_name, String latest_ver, String required_minimum_ver,
			String download_url, String remark) {
		// Each insert gets a fresh uuid as ID, and new rows start with removed set to "0".
		String id = IdUtils.uuid();
		ClientVersion c = new ClientVersion();
		c.setId(id);
		c.setAppName(app_name);
		c.setDownloadUrl(download_url);
		c.setLatestVer(latest_ver);
		c.setOsName(os_name);
		c.setRemark(remark);
		c.setRequiredMinimumVer(required_minimum_ver);
		c.setRemoved("0");
		ExtDb.save2("SYS_CLIENT_VERSION", "ID", c, null);
	}

	public void updateClient(String id, String os_name, String app_name,
			String latest_ver, String required_minimum_ver, String download_url, String remark) {
		// The row must exist, since the loaded bean is used without a null check. Only the six
		// passed fields are overwritten, so id and removed keep their stored values.
		ClientVersion c = QueryDAO.queryBeanById("SYS_CLIENT_VERSION",  "ID", ClientVersion.class, null, id);
		c.setAppName(app_name);
		c.setDownloadUrl(download_url);
		c.setLatestVer(latest_ver);
		c.setOsName(os_name);
		c.setRemark(remark);
		c.setRequiredMinimumVer(required_minimum_ver);
		ExtDb.update2("SYS_CLIENT_VERSION", "id", c, null);
	}

	public void uploadFile(MultipartFile file, int type, HttpServletRequest request){
		try {
			// For inserts this repeats saveClient's check. Because it sits inside the try, the
			// AIException is caught below and reaches the caller as a RuntimeException.
			if (type == 1 && (file == null || file.isEmpty())){
				throw new AIException("文件为空！");
			}else{
				if (file != null && !file.isEmpty()) {
					String fileName = file.getOriginalFilename();
					// keep only the bare file name so the upload stays inside the client directory
					if (fileName != null) {
						fileName = new File(fileName).getName();
					}
					String dir =  AppPropertyUtil.getProperty("FILE_SAVE_BASE_PATH");
					// As in the download, FILE_SAVE_BASE_PATH is under appPath only when IS_LOCAL
					// is "true"; then "/client/" and the file name.
					String path = "true".equals(AppPropertyUtil.getProperty("IS_LOCAL")) ? FileUtil.joinPath(ApplicationContextUtil.getAppPath(request), dir) : dir;
					// Example: with IS_LOCAL not "true" and FILE_SAVE_BASE_PATH "/data/files",
					// "app.apk" lands at "/data/files/client/app.apk".
					path += "/client/"+fileName;
					System.out.println("path : " + path); 
					// transferTo needs the target's parent directory to exist, so client/ is
					// created first.
					new File(path).getParentFile().mkdirs();
					file.transferTo(new File(path));
				}
			}  
		}catch (Exception e) {
			// Every failure here, including an IO error from transferTo, leaves as a plain
			// RuntimeException.
			throw new RuntimeException();
		}
	} 
}

/*
 * Contract for client version records, covering listing through reload, lookup by id or by OS and
 * app name, deletion by id, and saveClient, which takes form fields, an uploaded file and the
 * request.
 */
package com.jalnovia.aigov.system.service;

import com.jalnovia.aigov.system.model.ClientVersion;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

/**
 * app客户端版本业务接口
 */
public interface IClientVersionService {

	/**
	 * Only this method declares a checked Exception.
	 */
	public ClientVersion getClientVersion(String osName,String appName)throws Exception;

	/**
	 * 查询客户端
	 */
	public List<ClientVersion> reload();
	/**
	 * 删除客户端
	 */
	public void deleteClientById(String id);
	/**
	 * 添加或更新客户端
	 */
	public void saveClient(String id,String osName,
			String appName, String latestVer, String requiredMinimumVer,
			String downloadUrl,String remark,MultipartFile file,HttpServletRequest request);
	/**
	 * 根据id查询
	 */
	public ClientVersion getClientById(String id);
}

package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_CLIENT_VERSION: the latest version of a client app for one OS.
 * Read and written mostly through ExtDb by lower-case column names.
 */
public class ClientVersion implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;	//主键
	private String osName;	//操作系统
	private String appName;	//应用名称
	/**
	 * Both versions are plain strings, so comparing them as text misorders them: "10.0" sorts
	 * before "9.0".
	 */
	private String latestVer;	//最新版本
	private String requiredMinimumVer;	//最低要求版本
	private String downloadUrl;	//下载地址
	private String remark;	//说明
	/**
	 * A string flag: "0" marks a live row, so compare it with "0" as text, not as a number.
	 */
	private String removed;	//删除标志 0未删除

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOsName() {
		return osName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getLatestVer() {
		return latestVer;
	}

	public void setLatestVer(String latestVer) {
		this.latestVer = latestVer;
	}

	public String getRequiredMinimumVer() {
		return requiredMinimumVer;
	}

	public void setRequiredMinimumVer(String requiredMinimumVer) {
		this.requiredMinimumVer = requiredMinimumVer;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemoved() {
		return removed;
	}

	public void setRemoved(String removed) {
		this.removed = removed;
	}
}

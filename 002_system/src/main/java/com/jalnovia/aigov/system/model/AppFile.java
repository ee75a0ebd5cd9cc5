package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of APP_FILE: a file stored in the database, attached to a record (PID).
 */
public class AppFile implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;	//主键
	/**
	 * Key of the owning record. AppFileExample.andPidEqualTo selects a record's files by it.
	 */
	private String pid;	//所属记录
	private String fileName;	//文件名
	/**
	 * The whole file is held in memory. The getter returns this same array, so a caller's changes
	 * to it reach this object.
	 */
	private byte[] fileContent;	//文件内容

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getFileContent() {
		return fileContent;
	}

	public void setFileContent(byte[] fileContent) {
		this.fileContent = fileContent;
	}
}

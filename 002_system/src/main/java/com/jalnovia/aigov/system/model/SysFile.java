/*
 * Serializable bean for one uploaded file and its metadata: the owning record, how it is stored,
 * size, checksum, uploader and upload time, plus the bytes when it is kept in the database.
 */
package com.jalnovia.aigov.system.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Row of SYS_FILE: an uploaded file, kept on disk (FILE_PATH) or in FILE_CONTENT.
 */
public class SysFile implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Per the column note, a thumbnail row takes the original file's id with an underscore
	 * appended, so original abc gives thumbnail abc_.
	 */
	private String id;	//主键，缩略图为原文件id加_
	private String pid;	//所属业务记录
	private String fileName;	//文件名
	private String filePath;	//磁盘保存路径
	/**
	 * Size is held as a String, so it must be parsed before any numeric comparison.
	 */
	private String fileSize;	//文件大小
	private String fileExt;	//扩展名
	private String fileMd5;	//MD5
	/**
	 * Decides which field carries the data, filePath for disk storage or fileContent for database
	 * storage, using the codes given in its note.
	 */
	private String saveType;	//保存方式 0数据库 1文件
	/**
	 * relationalTable and relationalColumn record which business table and column the pid points
	 * into; SysFileExample can filter by relationalTable.
	 */
	private String relationalTable;	//关联表
	private String relationalColumn;	//关联字段
	/**
	 * Short rather than Integer, so the order number cannot exceed 32767.
	 */
	private Short orderNo;	//排序号
	private Date createTime;	//上传时间
	private String createrId;	//上传人
	private String createrName;	//上传人姓名
	/**
	 * The array is stored and returned by reference, so changing it after a set or get changes
	 * this row's content.
	 */
	private byte[] fileContent;	//文件内容（数据库保存时）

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

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileExt() {
		return fileExt;
	}

	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}

	public String getFileMd5() {
		return fileMd5;
	}

	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}

	public String getSaveType() {
		return saveType;
	}

	public void setSaveType(String saveType) {
		this.saveType = saveType;
	}

	public String getRelationalTable() {
		return relationalTable;
	}

	public void setRelationalTable(String relationalTable) {
		this.relationalTable = relationalTable;
	}

	public String getRelationalColumn() {
		return relationalColumn;
	}

	public void setRelationalColumn(String relationalColumn) {
		this.relationalColumn = relationalColumn;
	}

	public Short getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Short orderNo) {
		this.orderNo = orderNo;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	public byte[] getFileContent() {
		return fileContent;
	}

	public void setFileContent(byte[] fileContent) {
		this.fileContent = fileContent;
	}
}

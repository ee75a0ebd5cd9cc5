/*
 * Serializable bean for one numbering rule row, linking a code template to the sequencer that
 * supplies its running number, and recording the owning region and department.
 */
package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_CODE: a numbering rule; its template is filled from dates and a SYS_CODE_SEQUENCE.
 */
public class SysCode implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The key that SysCodeExample.andCodeIdIn matches.
	 */
	private String codeId;	//主键
	private String codeName;	//名称
	private String codeWord;	//编码模板，含【年】【序列器号】等
	private String codeType;	//类型
	/**
	 * Creation time is a String, not a Date, so its format is whatever the writer stores.
	 */
	private String codeCreateTime;	//创建时间
	private String codeAreacode;	//区划编码
	/**
	 * Both the department id and its name are stored, so the name here stays as written until this
	 * row is updated.
	 */
	private String codeDeptid;	//部门ID
	private String codeDeptname;	//部门名称
	/**
	 * References a SYS_CODE_SEQUENCE row; SysCodeSequenceExample.andSequenceIdIn looks such rows
	 * up by this id.
	 */
	private String sequenceId;	//序列器

	public String getCodeId() {
		return codeId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeWord() {
		return codeWord;
	}

	public void setCodeWord(String codeWord) {
		this.codeWord = codeWord;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getCodeCreateTime() {
		return codeCreateTime;
	}

	public void setCodeCreateTime(String codeCreateTime) {
		this.codeCreateTime = codeCreateTime;
	}

	public String getCodeAreacode() {
		return codeAreacode;
	}

	public void setCodeAreacode(String codeAreacode) {
		this.codeAreacode = codeAreacode;
	}

	public String getCodeDeptid() {
		return codeDeptid;
	}

	public void setCodeDeptid(String codeDeptid) {
		this.codeDeptid = codeDeptid;
	}

	public String getCodeDeptname() {
		return codeDeptname;
	}

	public void setCodeDeptname(String codeDeptname) {
		this.codeDeptname = codeDeptname;
	}

	public String getSequenceId() {
		return sequenceId;
	}

	public void setSequenceId(String sequenceId) {
		this.sequenceId = sequenceId;
	}
}

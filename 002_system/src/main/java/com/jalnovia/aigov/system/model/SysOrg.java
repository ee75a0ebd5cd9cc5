/*
 * Carries one SYS_ORG row between the mapper and callers as plain strings, times included. An org
 * belongs to a region through regionId and to a parent org through parentOrgId, and parentOrgids
 * holds its whole chain of ancestors.
 */
package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Row of SYS_ORG: an organisation (unit or department) in a region.
 */
public class SysOrg implements Serializable {
	private static final long serialVersionUID = 1L;

	private String orgId;	//主键
	private String orgCode;	//组织机构代码，唯一
	private String orgName;	//名称
	/**
	 * Only the value "2" has a meaning stated here: it marks a lowest-level unit.
	 */
	private String orgType;	//类型 2为末级单位
	/**
	 * Holds a SYS_REGION region code, so the segment rules of SysRegion apply to it.
	 */
	private String regionId;	//所属区划编码
	private String parentOrgId;	//上级机构
	/**
	 * The trailing comma keeps one id from matching as the prefix of a longer one; for example,
	 * "5," does not start "50,".
	 */
	private String parentOrgids;	//上级机构路径，逗号结尾
	/**
	 * Kept as text but sorted numerically, so "9" comes before "10". Sorted as plain text, "10"
	 * would come first.
	 */
	private String orgOrder;	//排序号，按 to_number 排序
	private String createUserId;	//创建人
	private String createTime;	//创建时间
	private String updateUserId;	//修改人
	private String updateTime;	//修改时间

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getParentOrgId() {
		return parentOrgId;
	}

	public void setParentOrgId(String parentOrgId) {
		this.parentOrgId = parentOrgId;
	}

	public String getParentOrgids() {
		return parentOrgids;
	}

	public void setParentOrgids(String parentOrgids) {
		this.parentOrgids = parentOrgids;
	}

	public String getOrgOrder() {
		return orgOrder;
	}

	public void setOrgOrder(String orgOrder) {
		this.orgOrder = orgOrder;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}

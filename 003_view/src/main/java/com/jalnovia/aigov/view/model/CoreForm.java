/*
 * Serializable bean for one form definition, with a getter and setter per column that pass values
 * through unchanged and check nothing. Every field is a String except createTime, a Date, so codes
 * such as type, showType and isDel are compared as text. The fields line up with the columns that
 * CoreFormExample filters on, among them TYPE, BILL_TYPE, CREATE_DEPT_ID, FOREIGN_KEY and IS_DEL.
 */
package com.jalnovia.aigov.view.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 表单定义（core_form）：业务表名、类型与设计器生成的 html。
 */
public class CoreForm implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Key that CoreFormExample.andIdIn matches, and the value form items carry in their formId.
     */
    private String id;

    private String name;

    /** 业务表名 */
    private String tableName;

    /** 表单类型，如 "2" 单据、"5" 证照 */
    private String type;

    /**
     * Filtered by CoreFormExample.andBillTypeEqualTo.
     */
    private String billType;

    /** 创建部门（证照表单中为事项 id） */
    private String createDeptId;

    /**
     * Filtered by CoreFormExample.andForeignKeyEqualTo.
     */
    private String foreignKey;

    /** 显示方式，"list" 为列表 */
    private String showType;

    /**
     * Deletion flag kept as a string and filtered by CoreFormExample.andIsDelEqualTo.
     */
    private String isDel;

    /**
     * Held as a mutable Date that is stored and returned as the same object.
     */
    private Date createTime;

    /** 设计器内容（大字段） */
    private String html;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getCreateDeptId() {
        return createDeptId;
    }

    public void setCreateDeptId(String createDeptId) {
        this.createDeptId = createDeptId;
    }

    public String getForeignKey() {
        return foreignKey;
    }

    public void setForeignKey(String foreignKey) {
        this.foreignKey = foreignKey;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}

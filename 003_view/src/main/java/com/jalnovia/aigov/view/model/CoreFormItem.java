/*
 * Serializable bean for one form item, that is, one column of a form's business table. Each field
 * has a getter and setter that store and return values unchanged without checks. formId ties the
 * item to its form, and CoreFormItemExample filters on it.
 */
package com.jalnovia.aigov.view.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 表单项（core_form_item）：业务表的一列，名称、中文名、类型与长度。
 */
public class CoreFormItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Key matched by CoreFormItemExample.andIdIn.
     */
    private String id;

    /**
     * Id of the owning form, matched by andFormIdEqualTo or, for several forms at once,
     * andFormIdIn.
     */
    private String formId;

    /** 业务表字段名 */
    private String name;

    /** 中文名（字段注释） */
    private String cnName;

    /** 数据类型 */
    private String itemType;

    /** 长度，以字符串保存 */
    private String itemLen;

    /**
     * Deletion flag as a string, filtered by CoreFormItemExample.andIsDelEqualTo.
     */
    private String isDel;

    /**
     * A mutable Date, stored and returned as the same object.
     */
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemLen() {
        return itemLen;
    }

    public void setItemLen(String itemLen) {
        this.itemLen = itemLen;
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
}

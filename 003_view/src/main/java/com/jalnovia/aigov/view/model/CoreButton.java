/*
 * Serializable bean for one button definition, with a getter and setter per column that store and
 * return values unchanged and check nothing, so any field may be null.
 */
package com.jalnovia.aigov.view.model;

import java.io.Serializable;

/**
 * 按钮定义（core_button），由视图按钮 CoreViewButton 引用，各视图共用。
 */
public class CoreButton implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Key that CoreButtonExample.andButtonIdEqualTo matches against BUTTON_ID.
     */
    private String buttonId;

    /**
     * Kept apart from buttonShowName; only the latter is described as the toolbar text.
     */
    private String buttonName;

    /** 工具栏显示的文字 */
    private String buttonShowName;

    /** 点击时调用的 JS 函数 */
    private String buttonFn;

    /** 按钮图标（iconCls） */
    private String buttonImg;

    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonShowName() {
        return buttonShowName;
    }

    public void setButtonShowName(String buttonShowName) {
        this.buttonShowName = buttonShowName;
    }

    public String getButtonFn() {
        return buttonFn;
    }

    public void setButtonFn(String buttonFn) {
        this.buttonFn = buttonFn;
    }

    public String getButtonImg() {
        return buttonImg;
    }

    public void setButtonImg(String buttonImg) {
        this.buttonImg = buttonImg;
    }
}

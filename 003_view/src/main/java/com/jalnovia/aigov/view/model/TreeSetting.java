/*
 * Serializable holder for one list; the getter returns the stored list itself, so changes made
 * through it show in this setting.
 */
package com.jalnovia.aigov.view.model;

import java.io.Serializable;
import java.util.List;

/**
 * 树型视图的设置：paramList 为树传给列表的请求参数名。
 */
public class TreeSetting implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<String> paramList;

    public List<String> getParamList() {
        return paramList;
    }

    public void setParamList(List<String> paramList) {
        this.paramList = paramList;
    }
}

/*
 * Serializable bean for one tab row, with getters and setters that pass values through unchanged
 * and check nothing; CoreViewTabExample selects the tabs of one list by LIST_ID.
 */
package com.jalnovia.aigov.view.model;

import java.io.Serializable;

/**
 * 标签列表的一个标签（core_view_tab）：列表 listId 下按 sortId 排列，每个标签显示视图 viewId 的列表。
 */
public class CoreViewTab implements Serializable {
    private static final long serialVersionUID = 1L;

    private String listId;

    /**
     * A Short wrapper rather than a primitive, so it can be null.
     */
    private Short sortId;

    private String tabName;

    private String viewId;

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public Short getSortId() {
        return sortId;
    }

    public void setSortId(Short sortId) {
        this.sortId = sortId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
}

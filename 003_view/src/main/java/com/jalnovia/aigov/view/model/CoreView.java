/*
 * Data holder for one view definition: CoreViewMapper's select statements return instances of it,
 * and its insert and update statements take one as the record to write. Every field starts as
 * null. No setter checks, trims or copies what it is given, so nulls and empty strings are stored
 * as they are. Most settings, the page size among them, are kept as Strings; only viewWidth and
 * viewHeight are BigDecimal. equals and hashCode are not overridden, so two instances with the
 * same field values are still different objects.
 */
package com.jalnovia.aigov.view.model;

import java.math.BigDecimal;

public class CoreView {
    /**
     * CoreViewMapper's selectByPrimaryKey and deleteByPrimaryKey take a String viewId of this same
     * type, and CoreViewButton carries a viewId field of the same name and type.
     */
    private String viewId;

    private String viewName;

    private String viewAlias;

    private String viewJndi;

    private String viewType;

    private String viewShowType;

    /**
     * Kept as text, so any code that needs a number must parse it and handle null or non-numeric
     * values itself; nothing here checks the format.
     */
    private String viewPageSize;

    private String viewSourceType;

    private String viewCustom;

    /**
     * Stored as a String, the same type that CoreFormMapper's primary-key methods take; nothing
     * here checks that such a form exists.
     */
    private String viewFormId;

    private String viewOpenType;

    private String viewOpenContent;

    private String viewTreeClass;

    private String viewParamsClass;

    /**
     * Written by CoreViewController.saveQuery: "5" when the query fields include both simple and
     * advanced ones, "0" when only simple, "6" when only advanced, otherwise the submitted
     * searchStyle; checked searchStyle_ck boxes override this with "4" for two, else the checked
     * value.
     */
    private String viewSearchStyle;

    private String viewCategory;

    /**
     * BigDecimal rather than a primitive, so an unset width or height is null and must be checked
     * before any arithmetic; the scale and precision are kept exactly as set.
     */
    private BigDecimal viewWidth;

    private BigDecimal viewHeight;

    /**
     * Stored as a String with no allowed values enforced here; the same holds for viewShowfooter,
     * viewIsBigWin and viewIsNewWin.
     */
    private String viewRownumbers;

    private String viewDataClass;

    private String viewShowfooter;

    private String viewIsBigWin;

    private String viewFlowId;

    private String viewIsNewWin;

    private String viewSort;

    private String viewGroup;

    /**
     * toString prints this in full, so a long statement makes log lines long.
     */
    private String viewSql;

    /**
     * Getters return the stored reference itself. String and BigDecimal are immutable, so callers
     * cannot change a CoreView through a returned value.
     */
    public String getViewId() {
        return viewId;
    }

    /**
     * Setters accept any value, null included, and change only their own field.
     */
    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getViewAlias() {
        return viewAlias;
    }

    public void setViewAlias(String viewAlias) {
        this.viewAlias = viewAlias;
    }

    public String getViewJndi() {
        return viewJndi;
    }

    public void setViewJndi(String viewJndi) {
        this.viewJndi = viewJndi;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewShowType() {
        return viewShowType;
    }

    public void setViewShowType(String viewShowType) {
        this.viewShowType = viewShowType;
    }

    public String getViewPageSize() {
        return viewPageSize;
    }

    public void setViewPageSize(String viewPageSize) {
        this.viewPageSize = viewPageSize;
    }

    public String getViewSourceType() {
        return viewSourceType;
    }

    public void setViewSourceType(String viewSourceType) {
        this.viewSourceType = viewSourceType;
    }

    public String getViewCustom() {
        return viewCustom;
    }

    public void setViewCustom(String viewCustom) {
        this.viewCustom = viewCustom;
    }

    public String getViewFormId() {
        return viewFormId;
    }

    public void setViewFormId(String viewFormId) {
        this.viewFormId = viewFormId;
    }

    public String getViewOpenType() {
        return viewOpenType;
    }

    public void setViewOpenType(String viewOpenType) {
        this.viewOpenType = viewOpenType;
    }

    public String getViewOpenContent() {
        return viewOpenContent;
    }

    public void setViewOpenContent(String viewOpenContent) {
        this.viewOpenContent = viewOpenContent;
    }

    public String getViewTreeClass() {
        return viewTreeClass;
    }

    public void setViewTreeClass(String viewTreeClass) {
        this.viewTreeClass = viewTreeClass;
    }

    public String getViewParamsClass() {
        return viewParamsClass;
    }

    public void setViewParamsClass(String viewParamsClass) {
        this.viewParamsClass = viewParamsClass;
    }

    public String getViewSearchStyle() {
        return viewSearchStyle;
    }

    public void setViewSearchStyle(String viewSearchStyle) {
        this.viewSearchStyle = viewSearchStyle;
    }

    public String getViewCategory() {
        return viewCategory;
    }

    public void setViewCategory(String viewCategory) {
        this.viewCategory = viewCategory;
    }

    public BigDecimal getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(BigDecimal viewWidth) {
        this.viewWidth = viewWidth;
    }

    public BigDecimal getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(BigDecimal viewHeight) {
        this.viewHeight = viewHeight;
    }

    public String getViewRownumbers() {
        return viewRownumbers;
    }

    public void setViewRownumbers(String viewRownumbers) {
        this.viewRownumbers = viewRownumbers;
    }

    public String getViewDataClass() {
        return viewDataClass;
    }

    public void setViewDataClass(String viewDataClass) {
        this.viewDataClass = viewDataClass;
    }

    public String getViewShowfooter() {
        return viewShowfooter;
    }

    public void setViewShowfooter(String viewShowfooter) {
        this.viewShowfooter = viewShowfooter;
    }

    public String getViewIsBigWin() {
        return viewIsBigWin;
    }

    public void setViewIsBigWin(String viewIsBigWin) {
        this.viewIsBigWin = viewIsBigWin;
    }

    public String getViewFlowId() {
        return viewFlowId;
    }

    public void setViewFlowId(String viewFlowId) {
        this.viewFlowId = viewFlowId;
    }

    public String getViewIsNewWin() {
        return viewIsNewWin;
    }

    public void setViewIsNewWin(String viewIsNewWin) {
        this.viewIsNewWin = viewIsNewWin;
    }

    public String getViewSort() {
        return viewSort;
    }

    public void setViewSort(String viewSort) {
        this.viewSort = viewSort;
    }

    public String getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(String viewGroup) {
        this.viewGroup = viewGroup;
    }

    public String getViewSql() {
        return viewSql;
    }

    public void setViewSql(String viewSql) {
        this.viewSql = viewSql;
    }
    
    /**
     * Builds a one-line dump for logging. It starts with the runtime simple class name and the
     * identity-based hash (hashCode is not overridden here, though a subclass could override it),
     * then lists every field in declaration order. StringBuilder.append writes null fields as the
     * text null, and BigDecimal values use their own toString, so a width of 12.50 prints as
     * 12.50. A view with only viewId set to v1 prints CoreView [Hash = …, viewId=v1,
     * viewName=null, …].
     */
    @Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// getClass is used instead of a fixed name, so a subclass prints its own name.
		sb.append(getClass().getSimpleName());
		sb.append(" [");
		sb.append("Hash = ").append(hashCode());
		sb.append(", viewId=").append(viewId);
		sb.append(", viewName=").append(viewName);
		sb.append(", viewAlias=").append(viewAlias);
		sb.append(", viewJndi=").append(viewJndi);
		sb.append(", viewType=").append(viewType);
		sb.append(", viewShowType=").append(viewShowType);
		sb.append(", viewPageSize=").append(viewPageSize);
		sb.append(", viewSourceType=").append(viewSourceType);
		sb.append(", viewCustom=").append(viewCustom);
		sb.append(", viewFormId=").append(viewFormId);
		sb.append(", viewOpenType=").append(viewOpenType);
		sb.append(", viewOpenContent=").append(viewOpenContent);
		sb.append(", viewTreeClass=").append(viewTreeClass);
		sb.append(", viewParamsClass=").append(viewParamsClass);
		sb.append(", viewSearchStyle=").append(viewSearchStyle);
		sb.append(", viewCategory=").append(viewCategory);
		sb.append(", viewWidth=").append(viewWidth);
		sb.append(", viewHeight=").append(viewHeight);
		sb.append(", viewRownumbers=").append(viewRownumbers);
		sb.append(", viewDataClass=").append(viewDataClass);
		sb.append(", viewShowfooter=").append(viewShowfooter);
		sb.append(", viewIsBigWin=").append(viewIsBigWin);
		sb.append(", viewFlowId=").append(viewFlowId);
		sb.append(", viewIsNewWin=").append(viewIsNewWin);
		sb.append(", viewSort=").append(viewSort);
		sb.append(", viewGroup=").append(viewGroup);
		sb.append(", viewSql=").append(viewSql);
		sb.append("]");
		return sb.toString();
	}
}

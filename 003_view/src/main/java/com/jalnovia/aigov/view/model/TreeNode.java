/*
 * Serializable tree node data read by TreeManager.getZTreeNodes. Only a false showIcon is written
 * out, since true is the default; the otherData map is copied into the node last, so its keys can
 * replace the standard ones.
 */
package com.jalnovia.aigov.view.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 树节点，由 TreeManager 输出为 zTree 节点；otherData 中的每一项作为节点的附加属性（如 checked、open）。
 */
public class TreeNode implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    /**
     * Written as the "pId" key of the node.
     */
    private String pid;

    /**
     * Written as the "isParent" key.
     */
    private boolean parent;

    /**
     * Starts true; getZTreeNodes adds showIcon:false only when this has been set to false.
     */
    private boolean showIcon = true;

    /**
     * May be null, in which case no extra keys are written; its values are strings, so they come
     * out as JSON strings.
     */
    private Map<String, String> otherData;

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

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public Map<String, String> getOtherData() {
        return otherData;
    }

    public void setOtherData(Map<String, String> otherData) {
        this.otherData = otherData;
    }
}

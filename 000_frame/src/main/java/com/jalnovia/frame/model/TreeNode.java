/*
 * Bean for a tree node whose parent flag is a String holding "true" or "false" rather than a
 * boolean, unlike ZTreeNode.
 */
package com.jalnovia.frame.model;

/**
 * zTree node written as JSON with the keys id, name, pId, isParent ("true"/"false").
 */
public class TreeNode {
    private String id;
    private String name;
    private String pId;
    private String isParent;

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

    /**
     * Named getpId so that bean introspection derives the property name pId; a getter named getPId
     * would derive PId instead.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getIsParent() {
        return isParent;
    }

    public void setIsParent(String isParent) {
        this.isParent = isParent;
    }
}

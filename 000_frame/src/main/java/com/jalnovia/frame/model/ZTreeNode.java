/*
 * Bean for a tree node with boolean parent and open flags and a free-form String data payload. The
 * boolean getters use the get prefix, so introspection still reads them as the properties isParent
 * and open.
 */
package com.jalnovia.frame.model;

/**
 * zTree node written as JSON with the keys id, pId, name, isParent, open, data.
 */
public class ZTreeNode {
    private String id;
    private String pId;
    private String name;
    /**
     * A primitive, so an unset node reads as false, never null.
     */
    private boolean isParent;
    private boolean open;
    private String data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The lower-case p after get keeps the derived property name as pId.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsParent() {
        return isParent;
    }

    public void setIsParent(boolean isParent) {
        this.isParent = isParent;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

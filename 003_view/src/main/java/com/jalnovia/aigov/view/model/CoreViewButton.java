/*
 * Data holder that pairs a buttonId with a viewId, together with a sort value and a role-id
 * string. It also has a public button field that can carry a full CoreButton object. Nothing keeps
 * button and buttonId in agreement; each one is set on its own.
 */
package com.jalnovia.aigov.view.model;

import java.math.BigDecimal;

public class CoreViewButton {
	/**
	 * Public, so it can be read or replaced directly as well as through getButton and setButton;
	 * it stays null until assigned.
	 */
	public CoreButton button;
    public CoreButton getButton() {
		return button;
	}

	public void setButton(CoreButton button) {
		this.button = button;
	}

	private String viewButtonId;

    private String buttonId;

    private String viewId;

    private BigDecimal viewButtonSort;

    private String viewButtonRoleids;

    public String getViewButtonId() {
        return viewButtonId;
    }

    public void setViewButtonId(String viewButtonId) {
        this.viewButtonId = viewButtonId;
    }

    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public BigDecimal getViewButtonSort() {
        return viewButtonSort;
    }

    public void setViewButtonSort(BigDecimal viewButtonSort) {
        this.viewButtonSort = viewButtonSort;
    }

    public String getViewButtonRoleids() {
        return viewButtonRoleids;
    }

    public void setViewButtonRoleids(String viewButtonRoleids) {
        this.viewButtonRoleids = viewButtonRoleids;
    }
    
    /**
     * Same layout as CoreView.toString, but the button object is left out, so its contents never
     * appear here.
     */
    @Override
    public String toString() {
    	StringBuilder sb = new StringBuilder();
    	sb.append(getClass().getSimpleName());
    	sb.append(" [");
    	sb.append("Hash = ").append(hashCode());
		sb.append(", viewButtonId=").append(viewButtonId);
		sb.append(", buttonId=").append(buttonId);
		sb.append(", viewId=").append(viewId);
		sb.append(", viewButtonSort=").append(viewButtonSort);
		sb.append(", viewButtonRoleids=").append(viewButtonRoleids);
		sb.append("]");
		return sb.toString();
    }
}

package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.view.model.CoreViewButton;

import java.util.List;

/**
 * 定义页面按钮的操作函数
 */
public interface ICoreViewButtonSV {
	/**
	 * 根据viewId查询页面按钮
	 * @param viewId
	 * @return
	 * @throws Exception
	 */
	List<CoreViewButton> findListByViewId(String viewId)throws Exception;
	/**
	 * Deletes the buttons of every view in the list. Returns true on success.
	 */
	boolean delEntityByViewList(List<String> viewIdList) throws Exception;
	boolean delEntity(String vbId) throws Exception;
	boolean saveEntiry(CoreViewButton coreViewButton) throws Exception;
	boolean updateEntiry(CoreViewButton coreViewButton) throws Exception;
	/**
	 * Looks up a view button by view id and view button id; returns the first match or null.
	 */
	CoreViewButton getEntiryById(String viewId, String viewButtonId)  throws Exception;
	String  getButtonJson(List<CoreViewButton> buttonList) throws Exception;

	/**
	 * ids is a comma-separated list of view button ids in display order; each button found gets
	 * its position in the list as its sort value.
	 */
	boolean updateBtnSort(String ids) throws Exception;
}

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
	 * Looks up a button by the pair of view id and button id, not by button id alone.
	 */
	CoreViewButton getEntiryById(String viewId, String buttonId)  throws Exception;
	String  getButtonJson(List<CoreViewButton> buttonList) throws Exception;

	/**
	 * Takes the new ordering encoded in a single string argument.
	 */
	boolean updateBtnSort(String sortInfo) throws Exception;
}

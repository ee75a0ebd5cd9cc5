/*
 * Contract for button records: list all, fetch one by id, insert and update; each may throw.
 */
package com.jalnovia.aigov.view.service;

import com.jalnovia.aigov.view.model.CoreButton;

import java.util.List;

/**
 * 按钮操作的函数
 */
public interface ICoreButtonSV {
	List<CoreButton> getAllButton() throws Exception;

	CoreButton getEntiry(String btnId) throws Exception;

	boolean saveEntiry(CoreButton coreButton) throws Exception;

	boolean updateEntiry(CoreButton coreButton) throws Exception;

}

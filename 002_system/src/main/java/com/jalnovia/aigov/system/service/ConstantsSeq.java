/*
 * Names of the database sequences for menu, operator and operator-to-role ids; each value equals
 * its constant's name.
 */
package com.jalnovia.aigov.system.service;

public class ConstantsSeq {
	
	/**
	 * 菜单的SEQ
	 */
	public static final String SEQ_SYS_MENU_ID="SEQ_SYS_MENU_ID";
	/**
	 * 操作员的SEQ
	 */
	public static final String SEQ_SYS_OPERATOR_ID="SEQ_SYS_OPERATOR_ID";
	/**
	 * 操作员与角色关系SEQ
	 */
	public static final String SEQ_SYS_OPERATOR_2_ROLE_ID="SEQ_SYS_OPERATOR_2_ROLE_ID";
}

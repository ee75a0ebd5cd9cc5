package com.jalnovia.aigov.system.model;

import java.io.Serializable;

/**
 * Login token of sys_login_token. Only the parameter type of ISysLoginTokenSV, which has no
 * implementation yet, so no field is read or written anywhere.
 */
public class SysLoginToken implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable when fields are added.
	 */
	private static final long serialVersionUID = 1L;
}

/*
 * Builds query conditions on SYS_MENU_PERMISION rows by role. The nested Criteria is what
 * createCriteria hands back, so its methods are available on it.
 */
package com.jalnovia.aigov.system.model;

import java.util.List;

/**
 * Query conditions for SYS_MENU_PERMISION (roleId).
 */
public class SysMenuPermisionExample extends BaseExample<SysMenuPermisionExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andRoleIdEqualTo(String value) {
			addCriterion("ROLE_ID =", value, "roleId");
			return this;
		}

		/**
		 * Matches rows for any role in the list with one query, instead of one query per role.
		 */
		public Criteria andRoleIdIn(List<String> values) {
			addCriterion("ROLE_ID in", values, "roleId");
			return this;
		}
	}
}

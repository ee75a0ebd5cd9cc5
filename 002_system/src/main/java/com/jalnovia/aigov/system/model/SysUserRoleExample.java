/*
 * Builds query conditions on SYS_USER_ROLE bindings by user and role. delBind chains both on one
 * Criteria to target a single user-role pair.
 */
package com.jalnovia.aigov.system.model;

/**
 * Query conditions for SYS_USER_ROLE (roleId, userId).
 */
public class SysUserRoleExample extends BaseExample<SysUserRoleExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andUserIdEqualTo(String value) {
			addCriterion("USER_ID =", value, "userId");
			return this;
		}

		public Criteria andRoleIdEqualTo(String value) {
			addCriterion("ROLE_ID =", value, "roleId");
			return this;
		}
	}
}

/*
 * Builds query conditions on SYS_ROLE_SERVICE; filtering by role finds the row or rows that hold
 * that role's service types.
 */
package com.jalnovia.aigov.system.model;

/**
 * Query conditions for SYS_ROLE_SERVICE (roleId).
 */
public class SysRoleServiceExample extends BaseExample<SysRoleServiceExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andRoleIdEqualTo(String value) {
			addCriterion("ROLE_ID =", value, "roleId");
			return this;
		}
	}
}

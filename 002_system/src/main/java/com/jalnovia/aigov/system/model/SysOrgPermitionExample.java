/*
 * Builds query conditions on SYS_ORG_PERMISION rows, filtering only by role, for example to list
 * the orgs granted to one role.
 */
package com.jalnovia.aigov.system.model;

/**
 * Query conditions for SYS_ORG_PERMISION (roleId).
 */
public class SysOrgPermitionExample extends BaseExample<SysOrgPermitionExample.Criteria> {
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

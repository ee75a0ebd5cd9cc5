/*
 * Builds query conditions on SYS_ROLE, filtering only by owning org, for example to list the roles
 * that one org defines.
 */
package com.jalnovia.aigov.system.model;

/**
 * Query conditions for SYS_ROLE (orgId).
 */
public class SysRoleExample extends BaseExample<SysRoleExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andOrgIdEqualTo(String value) {
			addCriterion("ORG_ID =", value, "orgId");
			return this;
		}
	}
}

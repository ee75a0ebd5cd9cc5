/*
 * Builds SYS_LOG queries by a single condition, ID equal to a given log id; a null id throws.
 */
package com.jalnovia.aigov.system.model;

/**
 * Query conditions for SYS_LOG (id).
 */
public class SysLogExample extends BaseExample<SysLogExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andIdEqualTo(String value) {
			addCriterion("ID =", value, "id");
			return this;
		}
	}
}

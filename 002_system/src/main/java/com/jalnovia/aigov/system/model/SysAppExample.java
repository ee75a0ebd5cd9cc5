/*
 * Builds SYS_APP queries with two filters: ID in a list, and ALIAS not like a pattern.
 */
package com.jalnovia.aigov.system.model;

import java.util.List;

/**
 * Query conditions for SYS_APP (alias, id).
 */
public class SysAppExample extends BaseExample<SysAppExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		/**
		 * A null list throws; because the value is a List it is stored as a list criterion.
		 */
		public Criteria andIdIn(List<String> values) {
			addCriterion("ID in", values, "id");
			return this;
		}

		public Criteria andAliasNotLike(String value) {
			addCriterion("ALIAS not like", value, "alias");
			return this;
		}
	}
}

/*
 * Builds APP_FILE queries; its one filter, andPidEqualTo, adds a PID = criterion and throws on a
 * null pid.
 */
package com.jalnovia.aigov.system.model;

/**
 * Query conditions for APP_FILE (pid).
 */
public class AppFileExample extends BaseExample<AppFileExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andPidEqualTo(String value) {
			addCriterion("PID =", value, "pid");
			return this;
		}
	}
}

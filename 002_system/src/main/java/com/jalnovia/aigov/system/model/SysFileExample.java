/*
 * Builds SYS_FILE queries by a list of row ids, by owning record (pid equal to a value or in a
 * list) or by related table.
 */
package com.jalnovia.aigov.system.model;

import java.util.List;

/**
 * Query conditions for SYS_FILE (id, pid, relationalTable).
 */
public class SysFileExample extends BaseExample<SysFileExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andIdIn(List<String> values) {
			addCriterion("ID in", values, "id");
			return this;
		}

		public Criteria andPidEqualTo(String value) {
			addCriterion("PID =", value, "pid");
			return this;
		}

		/**
		 * Fetches the files of several records in one query; pids "a" and "b" give a PID in
		 * condition with a two-element list.
		 */
		public Criteria andPidIn(List<String> values) {
			addCriterion("PID in", values, "pid");
			return this;
		}

		public Criteria andRelationalTableEqualTo(String value) {
			addCriterion("RELATIONAL_TABLE =", value, "relationalTable");
			return this;
		}
	}
}

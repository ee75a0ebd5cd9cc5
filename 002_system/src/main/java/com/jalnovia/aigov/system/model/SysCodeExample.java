/*
 * Builds SYS_CODE queries; the only filter is CODE_ID in a list of rule ids, and a null list
 * throws.
 */
package com.jalnovia.aigov.system.model;

import java.util.List;

/**
 * Query conditions for SYS_CODE (codeId).
 */
public class SysCodeExample extends BaseExample<SysCodeExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andCodeIdIn(List<String> values) {
			addCriterion("CODE_ID in", values, "codeId");
			return this;
		}
	}
}

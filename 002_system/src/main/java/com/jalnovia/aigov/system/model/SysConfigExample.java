/*
 * Builds SYS_CONFIG queries with one filter, PROPERTY_NAME equal to a given name; passing null
 * throws "Value for propertyName cannot be null".
 */
package com.jalnovia.aigov.system.model;

/**
 * Query conditions for SYS_CONFIG (propertyName).
 */
public class SysConfigExample extends BaseExample<SysConfigExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andPropertyNameEqualTo(String value) {
			addCriterion("PROPERTY_NAME =", value, "propertyName");
			return this;
		}
	}
}

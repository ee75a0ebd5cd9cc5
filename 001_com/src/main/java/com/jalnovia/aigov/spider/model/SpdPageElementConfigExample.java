/*
 * Query-by-example conditions for element config rows; the one extra criterion matches the PID
 * column to pick the elements of one page config.
 */
package com.jalnovia.aigov.spider.model;

import com.jalnovia.aigov.system.model.BaseExample;

/**
 * Query conditions for SPD_PAGE_ELEMENT_CONFIG.
 */
public class SpdPageElementConfigExample extends BaseExample<SpdPageElementConfigExample.Criteria> {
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

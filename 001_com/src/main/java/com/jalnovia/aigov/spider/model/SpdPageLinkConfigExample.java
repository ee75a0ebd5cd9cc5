/*
 * Query-by-example conditions for link config rows; its one extra criterion matches the PID column
 * to list the link rules of one page config.
 */
package com.jalnovia.aigov.spider.model;

import com.jalnovia.aigov.system.model.BaseExample;

/**
 * Query conditions for SPD_PAGE_LINK_CONFIG.
 */
public class SpdPageLinkConfigExample extends BaseExample<SpdPageLinkConfigExample.Criteria> {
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

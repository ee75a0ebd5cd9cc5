package com.jalnovia.aigov.spider.model;

import com.jalnovia.aigov.system.model.BaseExample;

/**
 * Query conditions for SPD_PAGE_CONFIG; callers only set the order by clause.
 */
public class SpdPageConfigExample extends BaseExample<SpdPageConfigExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		// Every Example subclass supplies its own Criteria type here.
		return new Criteria();
	}

	/**
	 * Declares no column conditions of its own.
	 */
	public static class Criteria extends BaseExample.GeneratedCriteria {
	}
}

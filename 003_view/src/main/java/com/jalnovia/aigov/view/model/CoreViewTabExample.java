/*
 * Query conditions on the tab table: createCriteriaInternal is overridden to return this file's
 * Criteria, which adds a LIST_ID equality and returns itself.
 */
package com.jalnovia.aigov.view.model;

import com.jalnovia.aigov.system.model.BaseExample;

/**
 * 视图标签（core_view_tab）的查询条件。
 */
public class CoreViewTabExample extends BaseExample<CoreViewTabExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andListIdEqualTo(String value) {
            addCriterion("LIST_ID =", value, "listId");
            return this;
        }
    }
}

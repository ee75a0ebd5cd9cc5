/*
 * Query conditions on the button table: createCriteriaInternal is overridden to return this file's
 * Criteria, whose single method adds a BUTTON_ID equality and returns itself.
 */
package com.jalnovia.aigov.view.model;

import com.jalnovia.aigov.system.model.BaseExample;

/**
 * 按钮（core_button）的查询条件。
 */
public class CoreButtonExample extends BaseExample<CoreButtonExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andButtonIdEqualTo(String value) {
            addCriterion("BUTTON_ID =", value, "buttonId");
            return this;
        }
    }
}

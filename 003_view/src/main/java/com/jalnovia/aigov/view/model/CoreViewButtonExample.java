/*
 * Query conditions on the view-button table: createCriteriaInternal is overridden to return this
 * file's Criteria, whose methods each add one VIEW_ID or VIEW_BUTTON_ID condition through
 * addCriterion and return the same Criteria so calls chain.
 */
package com.jalnovia.aigov.view.model;

import com.jalnovia.aigov.system.model.BaseExample;

import java.util.List;

/**
 * 视图按钮（core_view_button）的查询条件。
 */
public class CoreViewButtonExample extends BaseExample<CoreViewButtonExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andViewIdEqualTo(String value) {
            addCriterion("VIEW_ID =", value, "viewId");
            return this;
        }

        public Criteria andViewIdIn(List<String> values) {
            addCriterion("VIEW_ID in", values, "viewId");
            return this;
        }

        public Criteria andViewButtonIdEqualTo(String value) {
            addCriterion("VIEW_BUTTON_ID =", value, "viewButtonId");
            return this;
        }
    }
}

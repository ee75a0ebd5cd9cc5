/*
 * Query conditions on the view-column table: createCriteriaInternal is overridden to return this
 * file's Criteria, whose methods each add one condition through addCriterion and return the same
 * Criteria for chaining.
 */
package com.jalnovia.aigov.view.model;

import com.jalnovia.aigov.system.model.BaseExample;

import java.util.List;

/**
 * 视图列（core_view_column）的查询条件。
 */
public class CoreViewColumnExample extends BaseExample<CoreViewColumnExample.Criteria> {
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

        public Criteria andColumnIdEqualTo(String value) {
            addCriterion("COLUMN_ID =", value, "columnId");
            return this;
        }

        public Criteria andColumnCheckboxEqualTo(String value) {
            addCriterion("COLUMN_CHECKBOX =", value, "columnCheckbox");
            return this;
        }

        /**
         * Under SQL null rules, rows whose COLUMN_CHECKBOX is null do not match this <> condition;
         * andColumnCheckboxIsNull is the method that selects them.
         */
        public Criteria andColumnCheckboxNotEqualTo(String value) {
            addCriterion("COLUMN_CHECKBOX <>", value, "columnCheckbox");
            return this;
        }

        /**
         * Only the fragment is passed, with no value.
         */
        public Criteria andColumnCheckboxIsNull() {
            addCriterion("COLUMN_CHECKBOX is null");
            return this;
        }
    }
}

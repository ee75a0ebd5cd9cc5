/*
 * Query conditions on the view-query table: createCriteriaInternal is overridden to return this
 * file's Criteria, whose methods each add one condition on VIEW_ID, QUERY_ID or QUERY_FIELD and
 * return the same Criteria so calls chain.
 */
package com.jalnovia.aigov.view.model;

import com.jalnovia.aigov.system.model.BaseExample;

import java.util.List;

/**
 * 视图查询字段（core_view_query）的查询条件。
 */
public class CoreViewQueryExample extends BaseExample<CoreViewQueryExample.Criteria> {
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

        public Criteria andQueryIdEqualTo(String value) {
            addCriterion("QUERY_ID =", value, "queryId");
            return this;
        }

        public Criteria andQueryFieldEqualTo(String value) {
            addCriterion("QUERY_FIELD =", value, "queryField");
            return this;
        }

        /**
         * Under SQL null rules a row whose QUERY_FIELD is null is not matched by not in (...)
         * either.
         */
        public Criteria andQueryFieldNotIn(List<String> values) {
            addCriterion("QUERY_FIELD not in", values, "queryField");
            return this;
        }
    }
}

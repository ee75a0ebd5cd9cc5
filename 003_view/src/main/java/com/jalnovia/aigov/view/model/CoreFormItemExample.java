/*
 * Query conditions on the form-item table: createCriteriaInternal is overridden to return this
 * file's Criteria, whose methods each add one condition through addCriterion and return the same
 * Criteria for chaining. andFormIdIn lets items of several forms be read in one query.
 */
package com.jalnovia.aigov.view.model;

import com.jalnovia.aigov.system.model.BaseExample;

import java.util.List;

/**
 * 表单项（core_form_item）的查询条件。
 */
public class CoreFormItemExample extends BaseExample<CoreFormItemExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andFormIdEqualTo(String value) {
            addCriterion("FORM_ID =", value, "formId");
            return this;
        }

        public Criteria andFormIdIn(List<String> values) {
            addCriterion("FORM_ID in", values, "formId");
            return this;
        }

        public Criteria andIsDelEqualTo(String value) {
            addCriterion("IS_DEL =", value, "isDel");
            return this;
        }
    }
}

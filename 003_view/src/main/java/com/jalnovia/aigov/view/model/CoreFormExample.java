/*
 * Query conditions on the form table: createCriteriaInternal is overridden to return this file's
 * Criteria. Each of its methods passes a column-and-operator fragment, the value and the property
 * name to addCriterion, then returns the same Criteria so calls chain.
 */
package com.jalnovia.aigov.view.model;

import com.jalnovia.aigov.system.model.BaseExample;

import java.util.List;

/**
 * 表单（core_form）的查询条件。
 */
public class CoreFormExample extends BaseExample<CoreFormExample.Criteria> {
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {
        /**
         * Takes a list of ids for an ID in (...) condition.
         */
        public Criteria andIdIn(List<String> values) {
            addCriterion("ID in", values, "id");
            return this;
        }

        public Criteria andTypeEqualTo(String value) {
            addCriterion("TYPE =", value, "type");
            return this;
        }

        public Criteria andBillTypeEqualTo(String value) {
            addCriterion("BILL_TYPE =", value, "billType");
            return this;
        }

        public Criteria andCreateDeptIdEqualTo(String value) {
            addCriterion("CREATE_DEPT_ID =", value, "createDeptId");
            return this;
        }

        /**
         * Takes no value: only the fragment is passed, so this selects rows whose CREATE_DEPT_ID
         * is null, which an equality condition never matches in SQL.
         */
        public Criteria andCreateDeptIdIsNull() {
            addCriterion("CREATE_DEPT_ID is null");
            return this;
        }

        public Criteria andForeignKeyEqualTo(String value) {
            addCriterion("FOREIGN_KEY =", value, "foreignKey");
            return this;
        }

        public Criteria andIsDelEqualTo(String value) {
            addCriterion("IS_DEL =", value, "isDel");
            return this;
        }
    }
}

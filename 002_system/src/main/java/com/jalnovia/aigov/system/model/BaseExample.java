/*
 * Holds the query state that every *Example subclass shares: a list of criteria groups that are
 * alternatives to one another (OR), an optional order-by fragment and a distinct flag. A subclass
 * supplies createCriteriaInternal so that createCriteria and or() hand back its own Criteria type,
 * whose and... methods append Criterion objects to that group and return it for chaining. Each
 * Criterion records in its flags whether it carries no value, one value, a list or a between pair,
 * so that whatever turns it into SQL can pick how to bind it.
 */
package com.jalnovia.aigov.system.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Criterion plumbing shared by every *Example: the OR list of criteria, the order-by clause and the
 * distinct flag that the mapper XML's Example_Where_Clause reads.
 */
public abstract class BaseExample<C extends BaseExample.GeneratedCriteria> {
    /**
     * Raw fragment set by callers, such as "ID desc"; clear() resets it to null.
     */
    protected String orderByClause;

    protected boolean distinct;

    /**
     * Each element is one OR alternative; the list starts empty and grows only through
     * createCriteria, or() and or(C).
     */
    protected List<C> oredCriteria = new ArrayList<C>();

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    /**
     * Appends a group the caller built as another OR alternative; it is added even if it is empty
     * or already in the list.
     */
    public void or(C criteria) {
        oredCriteria.add(criteria);
    }

    /**
     * Always appends a new group, so two calls give two OR alternatives.
     */
    public C or() {
        C criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Only a group created on an empty example is registered: the first call adds its group, but a
     * second call returns a group that is not added to oredCriteria, so its criteria are left out;
     * use or() for further alternatives.
     */
    public C createCriteria() {
        C criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    /**
     * Must return a new, empty Criteria of the subclass type without adding it anywhere, because
     * createCriteria and or() do the adding.
     */
    protected abstract C createCriteriaInternal();

    /**
     * Returns the object to the state of a new example so it can be reused for another query.
     */
    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    /**
     * One OR alternative; subclasses add typed and... methods that call addCriterion and return
     * this so the calls chain.
     */
    public abstract static class GeneratedCriteria {
        protected List<Criterion> criteria = new ArrayList<Criterion>();

        /**
         * A group with no criteria counts as invalid; createCriteria() followed by no and... call
         * leaves isValid false.
         */
        public boolean isValid() {
            return criteria.size() > 0;
        }

        /**
         * getAllCriteria and getCriteria return the same live list, so a change made through
         * either one shows in both.
         */
        public List<Criterion> getAllCriteria() {
            return criteria;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * For a condition whose text is complete with no bound value; a null condition throws
         * instead of adding anything.
         */
        protected void addCriterion(String condition) {
            if (condition == null) {
                throw new RuntimeException("Value for condition cannot be null");
            }
            criteria.add(new Criterion(condition));
        }

        /**
         * Single or list value: a null value throws a RuntimeException naming the property, so
         * andPidEqualTo(null) fails with "Value for pid cannot be null".
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }

        /**
         * Two-value form; if either value is null it throws, naming the property.
         */
        protected void addCriterion(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
        }
    }

    /**
     * One condition plus its bound values; exactly one of the four flags is set, chosen by
     * whichever constructor built it.
     */
    public static class Criterion {
        private String condition;

        private Object value;

        private Object secondValue;

        private boolean noValue;

        private boolean singleValue;

        private boolean betweenValue;

        private boolean listValue;

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        public Object getSecondValue() {
            return secondValue;
        }

        public boolean isNoValue() {
            return noValue;
        }

        public boolean isSingleValue() {
            return singleValue;
        }

        public boolean isBetweenValue() {
            return betweenValue;
        }

        public boolean isListValue() {
            return listValue;
        }

        protected Criterion(String condition) {
            this.condition = condition;
            this.noValue = true;
        }

        /**
         * A List value marks a list criterion and anything else a single one; andIdIn(a list of
         * "a","b") sets listValue, while andPidEqualTo("x") sets singleValue.
         */
        protected Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
            if (value instanceof List<?>) {
                this.listValue = true;
            } else {
                this.singleValue = true;
            }
        }

        /**
         * secondValue is set only here, for the between form.
         */
        protected Criterion(String condition, Object value, Object secondValue) {
            this.condition = condition;
            this.value = value;
            this.secondValue = secondValue;
            this.betweenValue = true;
        }
    }
}

/*
 * Builds query conditions on SYS_ORG rows by id, code, parent and region. Each Criteria method
 * returns itself, so conditions chain on one criteria.
 */
package com.jalnovia.aigov.system.model;

/**
 * Query conditions for SYS_ORG (orgCode, orgId, parentOrgId, regionId).
 */
public class SysOrgExample extends BaseExample<SysOrgExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andOrgIdEqualTo(String value) {
			addCriterion("ORG_ID =", value, "orgId");
			return this;
		}

		/**
		 * Lets a lookup leave out one org. Combined with andOrgCodeEqualTo, for example, it finds
		 * another org that already uses a code.
		 */
		public Criteria andOrgIdNotEqualTo(String value) {
			addCriterion("ORG_ID <>", value, "orgId");
			return this;
		}

		public Criteria andOrgCodeEqualTo(String value) {
			addCriterion("ORG_CODE =", value, "orgCode");
			return this;
		}

		public Criteria andRegionIdEqualTo(String value) {
			addCriterion("REGION_ID =", value, "regionId");
			return this;
		}

		/**
		 * The value goes to addCriterion unchanged, so the caller supplies any % wildcard.
		 */
		public Criteria andRegionIdLike(String value) {
			addCriterion("REGION_ID like", value, "regionId");
			return this;
		}

		public Criteria andParentOrgIdEqualTo(String value) {
			addCriterion("PARENT_ORG_ID =", value, "parentOrgId");
			return this;
		}
	}
}

/*
 * Builds query conditions on SYS_REGION by code, level and parent, chained on one Criteria because
 * every method returns itself.
 */
package com.jalnovia.aigov.system.model;

/**
 * Query conditions for SYS_REGION (parentId, regionCode, regionLevel).
 */
public class SysRegionExample extends BaseExample<SysRegionExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andRegionCodeEqualTo(String value) {
			addCriterion("REGION_CODE =", value, "regionCode");
			return this;
		}

		public Criteria andRegionCodeNotEqualTo(String value) {
			addCriterion("REGION_CODE <>", value, "regionCode");
			return this;
		}

		/**
		 * Pairs with SysRegion.getRegionCodeLikeForChildren, whose pattern, such as "6101%",
		 * selects a region and all regions below it.
		 */
		public Criteria andRegionCodeLike(String value) {
			addCriterion("REGION_CODE like", value, "regionCode");
			return this;
		}

		public Criteria andRegionLevelEqualTo(Integer value) {
			addCriterion("REGION_LEVEL =", value, "regionLevel");
			return this;
		}

		/**
		 * Top-level regions have parent "0", so passing "0" lists them.
		 */
		public Criteria andParentIdEqualTo(String value) {
			addCriterion("PARENT_ID =", value, "parentId");
			return this;
		}
	}
}

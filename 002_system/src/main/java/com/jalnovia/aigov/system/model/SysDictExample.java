/*
 * Builds SYS_DICT queries; filters chain within one group, so
 * createCriteria().andDictIdEqualTo(id).andDictTypeEqualTo("1") adds two criteria to the same OR
 * alternative.
 */
package com.jalnovia.aigov.system.model;

import java.util.List;

/**
 * Query conditions for SYS_DICT (appCode, dictId, dictKey, dictType).
 */
public class SysDictExample extends BaseExample<SysDictExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andDictIdEqualTo(String value) {
			addCriterion("DICT_ID =", value, "dictId");
			return this;
		}

		/**
		 * The value is used as the whole LIKE pattern and no % is added here, so callers must
		 * supply any wildcards themselves.
		 */
		public Criteria andDictIdLike(String value) {
			addCriterion("DICT_ID like", value, "dictId");
			return this;
		}

		public Criteria andDictTypeEqualTo(String value) {
			addCriterion("DICT_TYPE =", value, "dictType");
			return this;
		}

		public Criteria andDictKeyEqualTo(String value) {
			addCriterion("DICT_KEY =", value, "dictKey");
			return this;
		}

		public Criteria andAppCodeIn(List<String> values) {
			addCriterion("APP_CODE in", values, "appCode");
			return this;
		}
	}
}

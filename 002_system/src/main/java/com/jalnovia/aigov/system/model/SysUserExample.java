/*
 * Builds query conditions on SYS_USER by login name, user name and org; SysUserSVImpl uses one
 * condition per lookup.
 */
package com.jalnovia.aigov.system.model;

import java.util.List;

/**
 * Query conditions for SYS_USER (loginName, orgId, userName).
 */
public class SysUserExample extends BaseExample<SysUserExample.Criteria> {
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
		 * Matches users in any of the listed org ids with one query.
		 */
		public Criteria andOrgIdIn(List<String> values) {
			addCriterion("ORG_ID in", values, "orgId");
			return this;
		}

		/**
		 * Compares with = against the stored value, which addUser writes in upper case.
		 */
		public Criteria andLoginNameEqualTo(String value) {
			addCriterion("LOGIN_NAME =", value, "loginName");
			return this;
		}

		public Criteria andUserNameEqualTo(String value) {
			addCriterion("USER_NAME =", value, "userName");
			return this;
		}
	}
}

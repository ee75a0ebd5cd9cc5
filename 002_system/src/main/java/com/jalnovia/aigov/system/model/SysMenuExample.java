/*
 * Builds SYS_MENU queries; filters chain within one group, so
 * createCriteria().andSysAppIdEqualTo(app).andMenuTypeEqualTo("1").andMenuStateEqualTo("1") adds
 * three criteria to one OR alternative.
 */
package com.jalnovia.aigov.system.model;

import java.util.List;

/**
 * Query conditions for SYS_MENU (menuId, menuState, menuType, parentMenuId, parentMenuids, sysAppId).
 */
public class SysMenuExample extends BaseExample<SysMenuExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		/**
		 * A null list throws; an empty list is accepted and still stored as a list criterion.
		 */
		public Criteria andMenuIdIn(List<String> values) {
			addCriterion("MENU_ID in", values, "menuId");
			return this;
		}

		public Criteria andMenuTypeEqualTo(String value) {
			addCriterion("MENU_TYPE =", value, "menuType");
			return this;
		}

		public Criteria andMenuStateEqualTo(String value) {
			addCriterion("MENU_STATE =", value, "menuState");
			return this;
		}

		public Criteria andParentMenuIdEqualTo(String value) {
			addCriterion("PARENT_MENU_ID =", value, "parentMenuId");
			return this;
		}

		/**
		 * The pattern is passed through unchanged, so the caller adds any % wildcards, as in
		 * "%m1,%" for descendants of m1.
		 */
		public Criteria andParentMenuidsLike(String value) {
			addCriterion("PARENT_MENUIDS like", value, "parentMenuids");
			return this;
		}

		public Criteria andSysAppIdEqualTo(String value) {
			addCriterion("SYS_APP_ID =", value, "sysAppId");
			return this;
		}
	}
}

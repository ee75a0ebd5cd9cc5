/*
 * Builds SYS_CODE_SEQUENCE queries that match sequencer rows whose SEQUENCE_ID is in a given list,
 * for example the sequenceId values gathered from several SysCode rows.
 */
package com.jalnovia.aigov.system.model;

import java.util.List;

/**
 * Query conditions for SYS_CODE_SEQUENCE (sequenceId).
 */
public class SysCodeSequenceExample extends BaseExample<SysCodeSequenceExample.Criteria> {
	@Override
	protected Criteria createCriteriaInternal() {
		return new Criteria();
	}

	public static class Criteria extends BaseExample.GeneratedCriteria {
		public Criteria andSequenceIdIn(List<String> values) {
			addCriterion("SEQUENCE_ID in", values, "sequenceId");
			return this;
		}
	}
}

package com.jalnovia.aigov.system.dao;

/**
 * SYS_CLIENT_VERSION access; everything but the delete goes through ExtDb.
 */
public interface ClientVersionMapper {
	/**
	 * Returns the number of rows deleted, 0 when no row has this id.
	 */
	int deleteByPrimaryKey(String id);
}

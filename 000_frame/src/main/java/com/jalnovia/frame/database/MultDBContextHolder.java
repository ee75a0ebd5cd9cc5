package com.jalnovia.frame.database;

/**
 * Holds the data source key of the current thread; "mysqlDataSource" when none is set.
 */
public class MultDBContextHolder {
    public static final String DEFAULT_DB_TYPE = "mysqlDataSource";

    /**
     * A ThreadLocal, so each request thread sees only the key it set itself.
     */
    private static final ThreadLocal<String> CONTEXT = new ThreadLocal<String>();

    public static void setDbType(String dbType) {
        CONTEXT.set(dbType);
    }

    public static String getDbType() {
        String dbType = CONTEXT.get();
        // Unset or set to null both read as the default key.
        return dbType == null ? DEFAULT_DB_TYPE : dbType;
    }

    /**
     * Pooled threads keep their value, so clear it after each use.
     */
    public static void clearDbType() {
        CONTEXT.remove();
    }
}

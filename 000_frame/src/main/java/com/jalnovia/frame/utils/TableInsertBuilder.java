/*
 * Collects column/value pairs and renders a parameterized INSERT whose placeholders line up with
 * getParams.
 */
package com.jalnovia.frame.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds INSERT INTO T (c1, c2) VALUES (?, ?) with its parameters in column order.
 */
public class TableInsertBuilder {
    private final String tableName;
    private final List<String> columns = new ArrayList<String>();
    private final List<Object> params = new ArrayList<Object>();

    public TableInsertBuilder(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Both lists grow together, so the nth ? always binds the nth value.
     */
    public void addColumnValue(String column, Object value) {
        columns.add(column);
        params.add(value);
    }

    public String buildPreparedSql() {
        // Adding (A, 1) and (B, "x") gives "INSERT INTO T (A, B) VALUES (?, ?)" with parameters
        // [1, "x"].
        return "INSERT INTO " + tableName + " (" + String.join(", ", columns) + ") VALUES ("
                + String.join(", ", java.util.Collections.nCopies(columns.size(), "?")) + ")";
    }

    public Object[] getParams() {
        return params.toArray();
    }
}

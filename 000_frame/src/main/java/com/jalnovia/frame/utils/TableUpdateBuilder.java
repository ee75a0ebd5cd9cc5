/*
 * Collects SET pairs and WHERE pairs separately and renders a parameterized UPDATE; getParams
 * returns the values in the same order as the placeholders appear in the SQL.
 */
package com.jalnovia.frame.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds UPDATE T SET c1 = ? WHERE k1 = ? AND k2 = ?; parameters are the SET values, then the WHERE values.
 */
public class TableUpdateBuilder {
    private final String tableName;
    private final List<String> setColumns = new ArrayList<String>();
    private final List<Object> setValues = new ArrayList<Object>();
    private final List<String> whereColumns = new ArrayList<String>();
    private final List<Object> whereValues = new ArrayList<Object>();

    public TableUpdateBuilder(String tableName) {
        this.tableName = tableName;
    }

    public void addUpdateColumnValue(String column, Object value) {
        setColumns.add(column);
        setValues.add(value);
    }

    public void addWhereColumnValue(String column, Object value) {
        whereColumns.add(column);
        whereValues.add(value);
    }

    /** Refuses to build an update without a WHERE condition. */
    public String buildPreparedSql() {
        // Without this check the statement would update every row of the table.
        if (whereColumns.isEmpty()) {
            throw new IllegalStateException("update of " + tableName + " without a where condition");
        }
        // SET A and B with WHERE ID gives "UPDATE T SET A = ?, B = ? WHERE ID = ?"; several where
        // columns are joined with AND.
        return "UPDATE " + tableName + " SET " + String.join(" = ?, ", setColumns) + " = ? WHERE "
                + String.join(" = ? AND ", whereColumns) + " = ?";
    }

    public Object[] getParams() {
        // SET values first, then WHERE values, matching placeholder order.
        List<Object> all = new ArrayList<Object>(setValues);
        all.addAll(whereValues);
        return all.toArray();
    }
}

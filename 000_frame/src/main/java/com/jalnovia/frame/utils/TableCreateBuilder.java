/*
 * Builds the text of a CREATE TABLE statement from columns kept in insertion order. buildSql can
 * be called at any point and renders every column added so far; names and types are copied in
 * unchanged.
 */
package com.jalnovia.frame.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a CREATE TABLE statement: CREATE TABLE T (C TYPE[(len)], ...).
 */
public class TableCreateBuilder {
    private final String tableName;
    private final List<Column> columns = new ArrayList<Column>();

    public TableCreateBuilder(String tableName) {
        this.tableName = tableName;
    }

    public void addColumn(Column column) {
        columns.add(column);
    }

    public void addColumn(String name, String type, Integer length) {
        addColumn(new Column(name, type, length));
    }

    /**
     * With no columns the result is "CREATE TABLE T ()".
     */
    public String buildSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE ").append(tableName).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            Column c = columns.get(i);
            // A separator precedes every column but the first: columns (A, VARCHAR, 10) and (B,
            // INT, null) give "CREATE TABLE T (A VARCHAR(10), B INT)".
            sb.append(i == 0 ? "" : ", ").append(c.getName()).append(' ').append(c.getType());
            // A null, zero or negative length leaves the type without parentheses.
            if (c.getLength() != null && c.getLength() > 0) {
                sb.append('(').append(c.getLength()).append(')');
            }
        }
        return sb.append(')').toString();
    }

    /** A column: name, SQL type and optional length. */
    public static class Column {
        private final String name;
        private final String type;
        private final Integer length;

        public Column(String name, String type, Integer length) {
            this.name = name;
            this.type = type;
            this.length = length;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public Integer getLength() {
            return length;
        }
    }
}

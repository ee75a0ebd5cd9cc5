/*
 * Static JDBC helpers that run SQL on a given Connection, or on one taken from the Spring
 * DataSource bean, and then close it. Every select method goes through the private query method,
 * which binds parameters by position, caps the row count and maps each row with a Spring
 * RowMapper. The single-row helpers pass a cap of 1 and turn an empty list into null. Callers must
 * pass a fresh Connection on each call.
 */
package com.jalnovia.frame.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * Static JDBC helpers. Every Connection handed to a method is closed before it returns;
 * row maps use lower-case column names as keys.
 */
public class DBUtil {

    /** A connection from the application's DataSource bean. */
    public static Connection getConnection() throws SQLException {
        // Needs ApplicationContextUtil to have received the context first; before that,
        // getInstance returns null and this call throws NullPointerException.
        return ApplicationContextUtil.getInstance().getBean(DataSource.class).getConnection();
    }

    /** First column of the first row, or null. */
    public static Object selectOne(Connection conn, String sql, Object... params) throws SQLException {
        // A cap of 1 limits the result to one row, and its first column is read by index through
        // JdbcUtils, which picks a Java type suited to the column.
        List<Object> rows = query(conn, sql, params, 1, (rs, i) -> JdbcUtils.getResultSetValue(rs, 1));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** First row, or null. */
    public static Map<String, Object> selectMap(Connection conn, String sql, Object... params) throws SQLException {
        List<Map<String, Object>> rows = query(conn, sql, params, 1, DBUtil::rowMap);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static List<Map<String, Object>> selectListWithMap(Connection conn, String sql, Object... params) throws SQLException {
        // An empty result gives an empty list, never null.
        return query(conn, sql, params, 0, DBUtil::rowMap);
    }

    /** Each row's values as Strings (null stays null). */
    public static List<String[]> selectListWithString(Connection conn, String sql, Object... params) throws SQLException {
        return query(conn, sql, params, 0, (rs, i) -> {
            // The column count is read from the metadata for each row, so every array matches the
            // query's select list.
            String[] row = new String[rs.getMetaData().getColumnCount()];
            for (int c = 0; c < row.length; c++) {
                row[c] = rs.getString(c + 1);
            }
            return row;
        });
    }

    public static List<Object[]> selectListWithObject(Connection conn, String sql, Object... params) throws SQLException {
        return query(conn, sql, params, 0, (rs, i) -> {
            Object[] row = new Object[rs.getMetaData().getColumnCount()];
            for (int c = 0; c < row.length; c++) {
                row[c] = JdbcUtils.getResultSetValue(rs, c + 1);
            }
            return row;
        });
    }

    /** Rows mapped to beans by column name (columns without a property are ignored). */
    public static <T> List<T> selectBeans(Connection conn, String sql, Class<T> beanClass, Object... params) throws SQLException {
        // A new BeanPropertyRowMapper is built per call; it also matches underscored columns to
        // camel-case properties, so a column user_name fills userName.
        return query(conn, sql, params, 0, new BeanPropertyRowMapper<T>(beanClass));
    }

    /** First row as a bean, or null. */
    public static <T> T findBean(Connection conn, String sql, Class<T> beanClass, Object... params) throws SQLException {
        List<T> rows = query(conn, sql, params, 1, new BeanPropertyRowMapper<T>(beanClass));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Runs a statement; true when it ran (an error is thrown). */
    public static boolean execute(Connection conn, String sql) throws SQLException {
        // Binding conn to a try-with-resources variable closes the caller's Connection once the
        // statement finishes or fails.
        try (Connection c = conn; Statement st = c.createStatement()) {
            st.execute(sql);
            return true;
        }
    }

    public static int executeUpdate(Connection conn, String sql, Object... params) throws SQLException {
        try (Connection c = conn; PreparedStatement ps = c.prepareStatement(sql)) {
            bind(ps, params);
            return ps.executeUpdate();
        }
    }

    /** Whether the table exists, compared without regard to case. */
    public static boolean existsTable(String tableName) throws SQLException {
        // Lists every table of the connection's current catalog and schema and compares the names
        // in Java, so the match holds whatever case the database stores names in.
        try (Connection conn = getConnection();
             ResultSet rs = conn.getMetaData().getTables(conn.getCatalog(), conn.getSchema(), null, new String[] {"TABLE"})) {
            while (rs.next()) {
                if (tableName.equalsIgnoreCase(rs.getString("TABLE_NAME"))) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Creates newTable with the columns of templateTable (no rows). */
    public static void createTable(String newTable, String templateTable) throws SQLException {
        String product;
        // The product name is read on a connection that is closed at once; a second connection
        // then runs the DDL.
        try (Connection conn = getConnection()) {
            product = conn.getMetaData().getDatabaseProductName().toLowerCase();
        }
        // MySQL and MariaDB copy the template's structure with CREATE TABLE ... LIKE. Any other
        // product gets CREATE TABLE ... AS SELECT with the always-false WHERE 1=2, which copies
        // the columns but no rows.
        boolean mysql = product.contains("mysql") || product.contains("mariadb");
        execute(getConnection(), mysql ? "CREATE TABLE " + newTable + " LIKE " + templateTable
                : "CREATE TABLE " + newTable + " AS SELECT * FROM " + templateTable + " WHERE 1=2");
    }

    /** Column name to java.sql.Types, in table order. */
    public static Map<String, Integer> getColumnInfos(String tableName, Connection conn) throws SQLException {
        // The where 1=2 query returns no rows, so only the result metadata is read.
        try (Connection c = conn; Statement st = c.createStatement();
             ResultSet rs = st.executeQuery("select * from " + tableName + " where 1=2")) {
            ResultSetMetaData md = rs.getMetaData();
            Map<String, Integer> columns = new LinkedHashMap<String, Integer>();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                columns.put(md.getColumnName(i), md.getColumnType(i));
            }
            return columns;
        }
    }

    public static void insert(String tableName, Map<String, Object> data) throws SQLException {
        TableInsertBuilder builder = new TableInsertBuilder(tableName);
        for (Map.Entry<String, Object> e : data.entrySet()) {
            builder.addColumnValue(e.getKey(), e.getValue());
        }
        executeUpdate(getConnection(), builder.buildPreparedSql(), builder.getParams());
    }

    public static void update(String tableName, Map<String, Object> data, Map<String, Object> where) throws SQLException {
        TableUpdateBuilder builder = new TableUpdateBuilder(tableName);
        for (Map.Entry<String, Object> e : data.entrySet()) {
            builder.addUpdateColumnValue(e.getKey(), e.getValue());
        }
        // The data entries feed the SET part and the where entries feed the WHERE part, each keyed
        // by column name; the builder's SQL and parameters then go to executeUpdate on a fresh
        // connection.
        for (Map.Entry<String, Object> e : where.entrySet()) {
            builder.addWhereColumnValue(e.getKey(), e.getValue());
        }
        executeUpdate(getConnection(), builder.buildPreparedSql(), builder.getParams());
    }

    private static <T> List<T> query(Connection conn, String sql, Object[] params, int maxRows, RowMapper<T> mapper)
            throws SQLException {
        try (Connection c = conn; PreparedStatement ps = c.prepareStatement(sql)) {
            bind(ps, params);
            // A cap of 0 means no limit in JDBC, so the list methods return all rows.
            ps.setMaxRows(maxRows);
            try (ResultSet rs = ps.executeQuery()) {
                List<T> rows = new ArrayList<T>();
                while (rs.next()) {
                    // rows.size() supplies the zero-based row number, the index the new row will
                    // take.
                    rows.add(mapper.mapRow(rs, rows.size()));
                }
                return rows;
            }
        }
    }

    private static Map<String, Object> rowMap(ResultSet rs, int rowNum) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (int i = 1; i <= md.getColumnCount(); i++) {
            // Keys are lower-cased column labels, so SELECT USER_ID AS UserId gives the key
            // userid. Two columns differing only by case share one key, and the later one wins.
            row.put(JdbcUtils.lookupColumnName(md, i).toLowerCase(), JdbcUtils.getResultSetValue(rs, i));
        }
        return row;
    }

    private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
        if (params == null) {
            return;
        }
        for (int i = 0; i < params.length; i++) {
            // A null is bound as SQL NULL typed VARCHAR, since setObject cannot infer a type from
            // null.
            if (params[i] == null) {
                ps.setNull(i + 1, Types.VARCHAR);
            } else {
                ps.setObject(i + 1, params[i]);
            }
        }
    }
}

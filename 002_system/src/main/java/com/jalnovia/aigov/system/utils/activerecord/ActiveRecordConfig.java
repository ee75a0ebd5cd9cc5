/*
 * Builds the JFinal ActiveRecordPlugin on the Druid data source named oracleDataSource, and Spring
 * calls its start and stop methods. It turns on SQL logging. It borrows one connection only to
 * read the database product name, and picks the Oracle dialect and case-insensitive containers
 * when that name is Oracle.
 */
package com.jalnovia.aigov.system.utils.activerecord;

import com.alibaba.druid.pool.DruidDataSource;
import com.jfinal.plugin.activerecord.ActiveRecordPlugin;
import com.jfinal.plugin.activerecord.CaseInsensitiveContainerFactory;
import com.jfinal.plugin.activerecord.dialect.OracleDialect;

import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * ActiveRecord配置类
 */
@Configuration
public class ActiveRecordConfig {

    @Autowired
    @Qualifier("oracleDataSource")
    private DruidDataSource oracleDataSource;

    @Bean(initMethod = "start", destroyMethod = "stop")
    public ActiveRecordPlugin activeRecordPlugin() {

        ActiveRecordPlugin arp = new ActiveRecordPlugin(oracleDataSource);

        // 设置为打印SQL语句
        arp.setShowSql(true);

        Connection conn = null;
        try {
            // The connection is used only for metadata. The finally block closes it, which hands
            // it back to the pool before the plugin starts.
            conn = oracleDataSource.getConnection();
            String productName = conn.getMetaData().getDatabaseProductName();

            // The match is exact and case-sensitive. For any other product name, no dialect or
            // container factory is set here.
            if ("Oracle".equals(productName)) {
                // 设置方言
                arp.setDialect(new OracleDialect());
                // Oracle会把表字段全部变成大写，不像MySQL那样保留原始大小写
                arp.setContainerFactory(new CaseInsensitiveContainerFactory(true));
            }

        } catch (SQLException e) {
            // Wrapping the exception makes a metadata failure abort creation of this bean and the
            // Spring context.
            throw new RuntimeException(e);
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                    conn = null;
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return arp;
    }
}

/*
 * Checks that SysLogScheduler.moveLogByMonth moves last month's SYS_LOG rows into a month table
 * named SYS_LOG_ plus the year and month, and leaves current rows in SYS_LOG. Every row the test
 * inserts carries one unique OPER_INFO marker. That way the counts and the final deletes touch
 * only this run's rows.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;

import com.jalnovia.aigov.system.web.controller.SysLogScheduler;
import com.jalnovia.aigov.web.WebTestBase;
import com.jalnovia.frame.utils.TimeUtil;

import java.sql.Timestamp;
import java.util.Date;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysLogArchiveTest extends WebTestBase {
    @Autowired
    private SysLogScheduler scheduler;

    /**
     * Counts marked rows in the given table. The table name is concatenated into the SQL because
     * JDBC cannot bind a table name as a parameter.
     */
    private int count(String table, String marker) {
        return jdbc.queryForObject("select count(*) from " + table + " where OPER_INFO=?", Integer.class, marker);
    }

    @Test
    public void lastMonthsRowsMoveInBatchesToTheMonthTable() throws Exception {
        String marker = "archive" + System.nanoTime();
        Date lastMonth = TimeUtil.addMonth(new Date(), -1);
        // The archive table name comes from the year and month of the date one month back,
        // formatted as six digits.
        String archive = "SYS_LOG_" + TimeUtil.format(lastMonth, "yyyyMM");
        for (int i = 0; i < 5; i++) {
            jdbc.update("insert into SYS_LOG (ID, CREATE_TIME, OPER_INFO) values (?,?,?)", marker + i,
                    new Timestamp(lastMonth.getTime()), marker);
        }
        jdbc.update("insert into SYS_LOG (ID, CREATE_TIME, OPER_INFO) values (?,?,?)", marker + "now",
                new Timestamp(System.currentTimeMillis()), marker);
        // The batch size is set to 2 so the five old rows cannot all fit in one batch of that
        // size. Clearing it in finally keeps the setting out of other tests even when the move
        // throws.
        System.setProperty("log_move_size_by_once", "2");
        try {
            scheduler.moveLogByMonth();
        } finally {
            System.clearProperty("log_move_size_by_once");
        }
        // All five rows dated last month reach the archive, and the single current-time row stays
        // in SYS_LOG.
        assertEquals(5, count(archive, marker));
        assertEquals(1, count("SYS_LOG", marker));
        jdbc.update("delete from " + archive + " where OPER_INFO=?", marker);
        jdbc.update("delete from SYS_LOG where OPER_INFO=?", marker);
    }
}

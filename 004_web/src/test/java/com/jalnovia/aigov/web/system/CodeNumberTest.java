/*
 * Tests numbering codes built from a code word and a sequence, through the sysCode and
 * sysCodeSequence endpoints and the ISysCodeSV service. Numbering tests first call create, which
 * saves a sequence and a code word using it and records both ids for the After step to delete. The
 * checks cover successive and concurrent numbers, the daily restart of a type 1 sequence, and the
 * -1 answer for failed saves and deletes.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.system.model.SysCode;
import com.jalnovia.aigov.system.model.SysCodeSequence;
import com.jalnovia.aigov.system.service.ISysCodeSV;
import com.jalnovia.aigov.web.WebTestBase;
import com.jalnovia.frame.utils.DateUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CodeNumberTest extends WebTestBase {
    /**
     * Unique per test instance so the lookups by name below find only this test's rows.
     */
    private final String name = "seq" + System.nanoTime();
    private String seqId;
    private String codeId;

    @Before
    public void login() throws Exception {
        loginAsAdmin();
    }

    @After
    public void delete() throws Exception {
        perform(post("/sysCode/delete").param("ids", String.valueOf(codeId)));
        perform(post("/sysCodeSequence/delete").param("ids", String.valueOf(seqId)));
    }

    /** A sequence (type, last value 41, reset value 0) and a code word using it. */
    private void create(String type, String updateTime) throws Exception {
        // Four digits and a step of 1 from 41, so the next number is 0042.
        perform(post("/sysCodeSequence/save").param("sequenceName", name).param("sequenceType", type)
                .param("sequenceLength", "4").param("sequenceMinVal", "41").param("sequenceIncVal", "1")
                .param("sequenceInitVal", "0").param("sequenceUpdateTime", updateTime));
        seqId = jdbc.queryForObject("select SEQUENCE_ID from SYS_CODE_SEQUENCE where SEQUENCE_NAME=?", String.class, name);
        // The code word expands to the date as yyyyMMdd, a dash and the padded sequence number, as
        // the asserts below show.
        perform(post("/sysCode/save").param("codeName", name).param("codeWord", "【年】【月】【日】-【序列器号】")
                .param("codeType", "1").param("sequenceId", seqId));
        codeId = jdbc.queryForObject("select CODE_ID from SYS_CODE where CODE_NAME=?", String.class, name);
    }

    private String getCode() throws Exception {
        return json(post("/sysCode/getCode").param("id", codeId)).getString("data");
    }

    @Test
    public void codeWordGivesSuccessiveNumbers() throws Exception {
        // An empty id gives the default bean, whose type 0 is then used for the sequence.
        SysCodeSequence defaults = (SysCodeSequence) page(get("/sysCodeSequence/edit").param("id", "")).getModel().get("bean");
        assertEquals("0", defaults.getSequenceType());
        create(defaults.getSequenceType(), DateUtils.getNowTime());
        String today = DateUtils.getNowDate("yyyyMMdd");
        assertEquals(today + "-0042", getCode());
        assertEquals(today + "-0043", getCode());
        assertEquals(seqId, ((SysCodeSequence) page(get("/sysCode/edit").param("id", codeId)).getModel().get("codeSequence")).getSequenceId());

        // codes asked for at the same time are all different
        final ISysCodeSV service = wac.getBean(ISysCodeSV.class);
        final SysCode code = service.find(codeId);
        // A concurrent set, since twenty tasks add to it from four threads; a duplicate number
        // would leave it with fewer than 20 entries.
        final Set<String> codes = ConcurrentHashMap.newKeySet();
        ExecutorService pool = Executors.newFixedThreadPool(4);
        for (int i = 0; i < 20; i++) {
            pool.execute(() -> {
                try {
                    codes.add(service.getCodeNum(code));
                } catch (Exception e) {
                    // The task then fails on its pool thread, so its number is missing from the
                    // set and the size check below fails.
                    throw new IllegalStateException(e);
                }
            });
        }
        pool.shutdown();
        pool.awaitTermination(30, TimeUnit.SECONDS);
        assertEquals(20, codes.size());
    }

    @Test
    public void failedSaveOrDeleteIsReported() throws Exception {
        // 101 zeros; both name parameters go to each endpoint so each save gets an over-long name.
        String longName = String.format("%0101d", 0); // longer than the name column
        for (String kind : new String[] {"sysCode", "sysCodeSequence"}) {
            JSONObject r = json(post("/" + kind + "/save").param("codeName", longName).param("sequenceName", longName));
            assertEquals(-1, r.getIntValue("code"));
            assertEquals("保存失败！", r.getString("message"));
            // A delete without ids is reported as -1 too.
            assertEquals(-1, json(post("/" + kind + "/delete")).getIntValue("code"));
        }
    }

    @Test
    public void savingADailySequenceDoesNotRestartTodaysNumbers() throws Exception {
        create("1", "2000-01-01"); // last used on another day: starts again from 0
        String today = DateUtils.getNowDate("yyyyMMdd");
        // Not 0042: the old update day restarts the count at the reset value 0, and one step gives
        // 0001.
        assertEquals(today + "-0001", getCode());
        // Re-saving with a new minimum value and no update time must not restart today's count, so
        // the next code is 0002.
        perform(post("/sysCodeSequence/save").param("sequenceId", seqId).param("sequenceName", name).param("sequenceType", "1")
                .param("sequenceLength", "4").param("sequenceMinVal", "1").param("sequenceIncVal", "1").param("sequenceInitVal", "0"));
        assertEquals(today + "-0002", getCode());
    }
}

/*
 * Runs the same put, get and remove checks once for each of three CACHE_TYPE values, using two
 * caches with different names to show that entries and removeAll stay within one name.
 */
package com.jalnovia.aigov.web.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnovia.aigov.system.utils.CacheUtil;
import com.jalnovia.aigov.web.WebTestBase;

import org.junit.Test;

public class CacheUtilTest extends WebTestBase {

    @Test
    public void eachImplementationPutsGetsAndRemovesWithinItsName() throws Exception {
        for (String type : new String[] {"redis", "memcache", "oscache"}) {
            System.setProperty("CACHE_TYPE", type);
            try {
                // Names carry System.nanoTime so each run starts from empty caches and the two
                // names differ.
                CacheUtil cache = new CacheUtil("test" + System.nanoTime());
                CacheUtil other = new CacheUtil("test" + System.nanoTime());
                cache.put("a", "1");
                cache.put("b", 2);
                other.put("a", "x");
                assertEquals(type, "1", cache.get("a"));
                assertEquals(type, 2, cache.get("b"));
                cache.remove("a");
                assertNull(type, cache.get("a"));
                cache.removeAll();
                assertNull(type, cache.get("b"));
                assertEquals(type, "x", other.get("a"));
                other.removeAll();
            } finally {
                // Cleared in finally so a failed check leaves no CACHE_TYPE behind for later
                // tests.
                System.clearProperty("CACHE_TYPE");
            }
        }
    }
}

/*
 * Starts one local HttpServer per class on a free port and records every request it serves in a
 * shared list. Each test logs in as admin, creates throwaway tables and page configs through the
 * /spider endpoints, and registers them for the @After cleanup. The tests cover saving, copying
 * and deleting configs, the element and preview pages, HTML and JSON crawls with their headers, a
 * detail spider fed a URL-to-parent map, and a MongoCrawler on an in-memory MongoDB. Crawls write
 * rows on threads the request does not wait for, so rows() polls the database.
 */
package com.jalnovia.aigov.web.spider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.edu.hfut.dmic.webcollector.model.CrawlDatums;
import cn.edu.hfut.dmic.webcollector.model.Page;
import cn.edu.hfut.dmic.webcollector.plugin.mongo.MongoCrawler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.aigov.spider.crawler.CustomHtmlSpider;
import com.jalnovia.aigov.spider.model.SpdPageConfig;
import com.jalnovia.aigov.spider.model.SpdPageElementConfig;
import com.jalnovia.aigov.spider.model.SpdPageLinkConfig;
import com.jalnovia.aigov.web.WebTestBase;
import com.mongodb.MongoClient;
import com.mongodb.ServerAddress;
import com.sun.net.httpserver.HttpServer;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.jsoup.nodes.Element;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.servlet.ModelAndView;

/**
 * The crawler jobs against pages served from 127.0.0.1: list pages with a next link, detail pages
 * and a JSON answer. Every request is recorded as "METHOD path X-Token".
 */
public class SpiderTest extends WebTestBase {
    /**
     * Static so all tests in the class share one server, started once and stopped once.
     */
    private static HttpServer server;
    /**
     * Carries the port picked at bind time; the pages' absolute links and the expected URLs are
     * built from it.
     */
    private static String base;
    /**
     * Handler threads write to this list while tests read it, hence a copy-on-write list. It is
     * never cleared, so tests put a token unique to the test into the X-Token header to pick out
     * their own hits.
     */
    private static final List<String> hits = new CopyOnWriteArrayList<String>();

    /**
     * Per instance, so each test drops only the tables it created.
     */
    private final List<String> tables = new ArrayList<String>();
    /**
     * Page config ids created by this test, deleted in cleanUp together with their element and
     * link rows.
     */
    private final List<String> configIds = new ArrayList<String>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // One context on "/" serves every path, and the branches below choose the body.
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
            // For example "GET /list1?p=1 t123" is recorded. Without an X-Token header the entry
            // ends in "null", from string concatenation.
            hits.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " " + ex.getRequestHeaders().getFirst("X-Token"));
            String type = "text/html; charset=utf-8", body;
            // list1 holds two items and a next link to list2, while list2 holds one item and no
            // next link, so a crawl that follows next links stops after two pages.
            if (path.equals("/list1")) {
                body = "<ul>" + item("A") + item("B") + "</ul><a class=\"next\" href=\"" + base + "/list2\">下一页</a>";
            } else if (path.equals("/list2")) {
                body = "<ul>" + item("C") + "</ul>";
            } else if (path.startsWith("/detail/")) {
                // substring(8) removes the 8 characters of "/detail/", so "/detail/A" gives
                // "Detail A" and "/detail/1x" gives "Detail 1x".
                body = "<div class=\"t\">Detail " + path.substring(8) + "</div>";
            } else {
                // Every other path, such as /json, gets the same JSON with two entries under
                // data.list: x with info.code 1 and y with info.code 2.
                type = "application/json; charset=utf-8";
                body = "{\"data\":{\"list\":[{\"name\":\"x\",\"info\":{\"code\":\"1\"}},{\"name\":\"y\",\"info\":{\"code\":\"2\"}}]}}";
            }
            // The length sent is the UTF-8 byte count, not the character count, because the body
            // contains Chinese text that takes several bytes per character.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            // Closing ends the exchange; the client waits until then.
            ex.close();
        });
        server.start();
    }

    /**
     * For example item("A") gives a li with span.n "A" and an a.d link to base + "/detail/A",
     * which the list config's two elements pick out.
     */
    private static String item(String name) {
        return "<li><span class=\"n\">" + name + "</span><a class=\"d\" href=\"" + base + "/detail/" + name + "\">详情</a></li>";
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server without waiting for exchanges in progress.
        server.stop(0);
    }

    /**
     * Runs before every test; each instance starts with an empty cookie map, so every test needs
     * its own login.
     */
    @Before
    public void login() throws Exception {
        loginAsAdmin();
    }

    @After
    public void cleanUp() {
        // Element and link rows are deleted before their page config row, so none remain pointing
        // at a deleted config.
        for (String id : configIds) {
            jdbc.update("delete from SPD_PAGE_ELEMENT_CONFIG where PID=?", id);
            jdbc.update("delete from SPD_PAGE_LINK_CONFIG where PID=?", id);
            jdbc.update("delete from SPD_PAGE_CONFIG where ID=?", id);
        }
        for (String t : tables) {
            // Table names come from table(), never from input, and "if exists" keeps cleanup going
            // when a table is already gone.
            jdbc.execute("drop table if exists " + t);
        }
    }

    /** Posts the pairs and checks that the answer's code is 0. */
    private JSONObject json(String url, String... params) throws Exception {
        // An overload of the inherited json(builder): it POSTs the pairs through form() and uses
        // the whole answer as the assertion message, so a failure shows what came back.
        JSONObject j = json(form(url, params));
        assertEquals(j.toJSONString(), 0, j.getIntValue("code"));
        return j;
    }

    private String table(String columns) {
        // nanoTime makes each name unique, for example SPD_T123456789. Every table gets ID as
        // primary key and CRAWL_TIME ahead of the given columns, which is the column order the
        // config page tests expect.
        String t = "SPD_T" + System.nanoTime();
        jdbc.execute("create table " + t + " (ID varchar(64) primary key, CRAWL_TIME datetime, " + columns + ")");
        tables.add(t);
        return t;
    }

    private String savePage(String... params) throws Exception {
        // Reads data.id from the answer and records it at once, so cleanup removes the config even
        // if the test fails later.
        String id = json("/spider/saveSpiderConfig", params).getJSONObject("data").getString("id");
        configIds.add(id);
        return id;
    }

    private String childId(String childTable, String pid) {
        // Spring's queryForObject requires exactly one row and throws on zero or several, so the
        // config must have a single child row.
        return jdbc.queryForObject("select ID from " + childTable + " where PID=?", String.class, pid);
    }

    /** The list page config: rows of li, a name and a detail link, a next-page link config. */
    private String listConfig(String table, String detailConfigId) throws Exception {
        // The crawl starts at list1?p=1, takes each li as a row with two threads, and writes into
        // the given table keyed by ID.
        String id = savePage("name", "list", "url", base + "/list1?p=1", "urlType", "1", "dataType", "1", "methodType", "1",
                "lineSelector", "li", "threadCount", "2", "tableName", table, "tablePrimaryKey", "ID");
        // Takes the text of span.n into NAME, marked with uniq "1".
        json("/spider/saveElementConfig", "pid", id, "name", "名称", "type", "1", "selector", "span.n", "position", "0",
                "columnName", "NAME", "uniq", "1");
        // Takes the href of a.d into URL and points at detailConfigId, which may be null when no
        // detail page is needed.
        json("/spider/saveElementConfig", "pid", id, "name", "详情", "type", "2", "selector", "a.d", "position", "0",
                "attr", "href", "columnName", "URL", "pageCfgId", detailConfigId, "pageRelation", "2");
        // Follows the href of a.next to reach the next list page.
        json("/spider/saveLinkConfig", "pid", id, "type", "2", "selector", "a.next", "attr", "href");
        return id;
    }

    private String jsonConfig(String table) throws Exception {
        // The JSON page at /json: lineSelector data.list[] turns each entry of data.list into a
        // row. The crawl test expects a POST request for this config.
        String id = savePage("name", "json", "url", base + "/json", "urlType", "1", "dataType", "2", "methodType", "2",
                "lineSelector", "data.list[]", "threadCount", "1", "tableName", table, "tablePrimaryKey", "ID");
        // attr holds a path inside each row: "name" here, and the nested "info.code" below.
        json("/spider/saveElementConfig", "pid", id, "name", "名称", "attr", "name", "columnName", "NAME");
        json("/spider/saveElementConfig", "pid", id, "name", "编码", "attr", "info.code", "columnName", "CODE");
        return id;
    }

    /** Rows are written on threads nobody waits for: polls until the count is reached. */
    private List<Map<String, Object>> rows(int count, String sql, Object... args) throws Exception {
        // Checks up to 300 more times, 100 ms apart, for about 30 seconds in all. It then returns
        // whatever it has, even with fewer rows than asked, and callers assert the size.
        List<Map<String, Object>> rows = jdbc.queryForList(sql, args);
        for (int i = 0; i < 300 && rows.size() < count; i++) {
            Thread.sleep(100);
            rows = jdbc.queryForList(sql, args);
        }
        return rows;
    }

    @Test
    public void configIsSavedCopiedAndDeletedWithItsElementsAndLinks() throws Exception {
        String table = table("NAME varchar(100), URL varchar(500)");
        String group = "组" + System.nanoTime();
        // No detail config yet: the 详情 element is saved with a null pageCfgId.
        String id = listConfig(table, null);
        // Saving again with the id updates the config: new name, a group unique to this test and a
        // URL without a query.
        json("/spider/saveSpiderConfig", "id", id, "name", "列表", "groupName", group, "url", base + "/list1", "urlType", "1",
                "dataType", "1", "tableName", table, "tablePrimaryKey", "ID");
        assertEquals("列表", jdbc.queryForObject("select NAME from SPD_PAGE_CONFIG where ID=?", String.class, id));
        // The 详情 element was saved without a uniq parameter, and its stored UNIQ is expected to be
        // "0".
        assertEquals("0", jdbc.queryForObject("select UNIQ from SPD_PAGE_ELEMENT_CONFIG where PID=? and NAME='详情'",
                String.class, id));
        String eleId = jdbc.queryForObject("select ID from SPD_PAGE_ELEMENT_CONFIG where PID=? and NAME='名称'", String.class, id);
        // Saving with the element's id renames 名称 to 名字 instead of adding a row, as the set check
        // below shows.
        json("/spider/saveElementConfig", "id", eleId, "pid", id, "name", "名字", "type", "1", "selector", "span.n",
                "position", "0", "columnName", "NAME", "uniq", "1");

        ModelAndView mav = page(form("/spider/toSpiderConfig", "pageConfigId", id));
        assertEquals("spider/spider_config", mav.getViewName());
        Map<String, Object> m = mav.getModel();
        assertEquals(group, ((SpdPageConfig) m.get("pageConfig")).getGroupName());
        // Compared as sets because the order of eleConfigs is not relied on.
        assertEquals(new HashSet<String>(Arrays.asList("名字", "详情")), new HashSet<Object>(JSONArray.parseArray((String) m.get("eleConfigs"))
                .stream().map(o -> ((JSONObject) o).getString("name")).collect(Collectors.toList())));
        assertEquals("a.next", JSONArray.parseArray((String) m.get("linkConfigs")).getJSONObject(0).getString("selector"));
        // The table's columns as a JSON list of name/value pairs in creation order: ID and
        // CRAWL_TIME from table(), then NAME and URL.
        assertEquals("[{\"name\":\"ID\",\"value\":\"ID\"},{\"name\":\"CRAWL_TIME\",\"value\":\"CRAWL_TIME\"},"
                + "{\"name\":\"NAME\",\"value\":\"NAME\"},{\"name\":\"URL\",\"value\":\"URL\"}]", m.get("columns"));
        assertTrue(((List<?>) m.get("groupNames")).contains(group));
        // Without a pageConfigId there is no table, and columns is the empty list "[]".
        assertEquals("[]", page(form("/spider/toSpiderConfig")).getModel().get("columns"));

        String linkId = childId("SPD_PAGE_LINK_CONFIG", id);
        // The link config page loads the link by its id and carries its owning config in pid.
        mav = page(form("/spider/toLinkConfig", "id", linkId));
        assertEquals("spider/link_config", mav.getViewName());
        assertEquals(id, ((SpdPageLinkConfig) mav.getModel().get("bean")).getPid());
        assertTrue(json("/spider/selectAllGroupName").getJSONArray("data").contains(group));

        assertEquals("操作完成！", json("/spider/copySpiderConfig", "id", id).getString("message"));
        // Maps each config id of the group to its name; the unique group holds exactly the
        // original and its copy.
        JSONObject named = json("/spider/selectPageCfgIdNameMap", "groupName", group).getJSONObject("data");
        assertEquals(2, named.size());
        // Once the original is removed, the only key left is the copy's id.
        named.remove(id);
        String copyId = named.keySet().iterator().next();
        configIds.add(copyId);
        // The copy is named "复制-" followed by the source's name.
        assertEquals("复制-列表", named.getString(copyId));
        // The copy got its own two elements and one link, under its own id.
        assertEquals(2, (int) jdbc.queryForObject("select count(*) from SPD_PAGE_ELEMENT_CONFIG where PID=?", Integer.class, copyId));
        assertEquals("a.next", jdbc.queryForObject("select SELECTOR from SPD_PAGE_LINK_CONFIG where PID=?", String.class, copyId));

        // Deletes by an ids parameter; 1175 passes two ids joined by a comma.
        json("/spider/deleteElementConfig", "ids", eleId);
        json("/spider/deleteLinkConfig", "ids", linkId);
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from SPD_PAGE_ELEMENT_CONFIG where PID=?", Integer.class, id));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from SPD_PAGE_LINK_CONFIG where PID=?", Integer.class, id));
        json("/spider/deleteSpiderConfig", "ids", id + "," + copyId);
        // Adds the three counts in one query; 0 means neither config left any config, element or
        // link row behind.
        assertEquals(0, (int) jdbc.queryForObject("select (select count(*) from SPD_PAGE_CONFIG where ID in (?,?))"
                + " + (select count(*) from SPD_PAGE_ELEMENT_CONFIG where PID in (?,?))"
                + " + (select count(*) from SPD_PAGE_LINK_CONFIG where PID in (?,?))", Integer.class, id, copyId, id, copyId, id, copyId));
    }

    @Test
    public void elementPageOffersEveryPageConfigButItsOwn() throws Exception {
        String table = table("NAME varchar(100), URL varchar(500)");
        // A second config, so that idNameMap has an entry besides the list config.
        String other = jsonConfig(table);
        String id = listConfig(table, other);
        String eleId = jdbc.queryForObject("select ID from SPD_PAGE_ELEMENT_CONFIG where PID=? and NAME='详情'", String.class, id);
        // The page is opened once for an existing element (by id) and once for a new one (by pid),
        // and both must resolve the owning config.
        for (String[] params : new String[][] { { "id", eleId }, { "pid", id } }) {
            ModelAndView mav = page(form("/spider/toElementConfig", params));
            assertEquals("spider/element_config", mav.getViewName());
            assertEquals(id, ((SpdPageElementConfig) mav.getModel().get("bean")).getPid());
            // Keys must keep table column order, so the map has to be an ordered one.
            assertEquals(Arrays.asList("ID", "CRAWL_TIME", "NAME", "URL"), new ArrayList<Object>(((Map<?, ?>) mav.getModel().get("columns")).keySet()));
            Map<?, ?> idNameMap = (Map<?, ?>) mav.getModel().get("idNameMap");
            assertEquals("json", idNameMap.get(other));
            // A config is never offered as its own detail page.
            assertFalse(idNameMap.containsKey(id));
        }
        // A config saved without a table still renders the element page.
        String bare = savePage("name", "bare", "url", base + "/list1", "urlType", "1", "dataType", "1");
        assertEquals("spider/element_config", page(form("/spider/toElementConfig", "pid", bare)).getViewName());
    }

    @Test
    public void previewShowsTheRowsAndLinksOfTheFirstPageWithoutWriting() throws Exception {
        String table = table("NAME varchar(100), URL varchar(500)");
        // Unique to this test, so only this preview's requests are counted among the shared hits.
        String token = "p" + System.nanoTime();
        ModelAndView mav = page(form("/spider/preview", "pageConfigId", listConfig(table, null), "headers", "X-Token: " + token));
        assertEquals("spider/preview", mav.getViewName());
        Map<String, Object> m = mav.getModel();
        assertEquals(new HashSet<String>(Arrays.asList("名称", "详情")), new HashSet<Object>((List<?>) m.get("titles")));
        List<?> rows = (List<?>) m.get("dataResult");
        // Only the first page is used: A and B from list1, not C from list2.
        assertEquals(2, rows.size());
        assertTrue(rows.toString(), ((List<?>) rows.get(0)).contains("A") && ((List<?>) rows.get(0)).contains(base + "/detail/A"));
        assertTrue(((List<?>) rows.get(1)).contains("B"));
        // The next link found on list1, collected without being followed.
        assertEquals(Arrays.asList(base + "/list2"), m.get("linkResult"));
        // both the rows and the links are fetched with the headers
        assertEquals(2, hits.stream().filter(("GET /list1?p=1 " + token)::equals).count());
        // Gives any stray background write time to appear before asserting the table is still
        // empty.
        Thread.sleep(500);
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from " + table, Integer.class));
    }

    @Test
    public void previewOfAJsonPageWithoutLinkConfigsShowsItsRows() throws Exception {
        String table = table("NAME varchar(100), CODE varchar(10)");
        ModelAndView mav = page(form("/spider/preview", "pageConfigId", jsonConfig(table)));
        assertEquals("spider/preview", mav.getViewName());
        List<?> rows = (List<?>) mav.getModel().get("dataResult");
        assertEquals(2, rows.size());
        // The order of values within a row is not relied on, so the row is compared as a set.
        assertEquals(new HashSet<String>(Arrays.asList("x", "1")), new HashSet<Object>((List<?>) rows.get(0)));
        // With no link configs, linkResult is not set at all.
        assertNull(mav.getModel().get("linkResult"));

        // a root path with an array in its middle gives a row for each of its elements
        String inner = savePage("name", "json", "url", base + "/json", "urlType", "1", "dataType", "2", "methodType", "2",
                "lineSelector", "data.list[].info", "tableName", table, "tablePrimaryKey", "ID");
        // The path "code" is relative to each info object picked by the root path.
        json("/spider/saveElementConfig", "pid", inner, "name", "编码", "attr", "code", "columnName", "CODE");
        // One row per info object, holding its code: [1] and [2].
        assertEquals("[[1], [2]]", page(form("/spider/preview", "pageConfigId", inner)).getModel().get("dataResult").toString());
    }

    @Test
    public void rowsOfAListOfDetailUrlsGetTheParentIdOfTheirUrl() throws Exception {
        String detailTable = table("MAIN_ID varchar(64), TITLE varchar(100)");
        // The config is built in memory and never saved, so cleanup has nothing to delete for it.
        SpdPageConfig config = new SpdPageConfig();
        config.setName("detail");
        config.setMethodType("1");
        config.setThreadCount(2);
        config.setTableName(detailTable);
        config.setTablePrimaryKey("ID");
        config.setTableForeignKey("MAIN_ID");
        SpdPageElementConfig title = new SpdPageElementConfig();
        title.setType("1");
        title.setSelector(".t");
        title.setPosition(0);
        title.setColumnName("TITLE");
        Map<String, String> pids = new HashMap<String, String>();
        pids.put(base + "/detail/A", "pa");
        pids.put(base + "/detail/B", "pb");
        // The spider is started directly with the URL list and a URL-to-parent-id map, and a depth
        // of 1 in WebCollector's start. HashMap key order is undefined, so rows are read back
        // ordered by TITLE.
        new CustomHtmlSpider(config, Arrays.asList(title), null, new ArrayList<String>(pids.keySet()), pids).start(1);
        assertEquals("[{MAIN_ID=pa, TITLE=Detail A}, {MAIN_ID=pb, TITLE=Detail B}]",
                rows(2, "select MAIN_ID, TITLE from " + detailTable + " order by TITLE").toString());
    }

    @Test
    public void htmlCrawlWritesEveryPageAndDetailRowsWithTheHeadersEverywhere() throws Exception {
        String mainTable = table("NAME varchar(100), URL varchar(500)");
        String detailTable = table("MAIN_ID varchar(64), TITLE varchar(100)");
        // A detail config with no URL of its own; its pages are reached only through the list's 详情
        // links.
        String detail = savePage("name", "detail", "urlType", "1", "dataType", "1", "methodType", "1", "threadCount", "1",
                "tableName", detailTable, "tablePrimaryKey", "ID", "tableForeignKey", "MAIN_ID");
        json("/spider/saveElementConfig", "pid", detail, "name", "标题", "type", "1", "selector", ".t", "position", "0",
                "columnName", "TITLE");
        String token = "t" + System.nanoTime();
        // The list config's 详情 element points at the detail config.
        String list = listConfig(mainTable, detail);
        // a link config of generated URLs without a prefix or postfix
        json("/spider/saveLinkConfig", "pid", list, "type", "3", "regex", base + "/detail/[1-2]x");
        // The headers text holds two header lines separated by CRLF.
        json("/spider/excuteSpider", "pageConfigId", list, "headers", "X-Token: " + token + "\r\nX-Other: 1");

        // Rows A and B from list1 and C from list2, so the next link was followed.
        List<Map<String, Object>> mains = rows(3, "select * from " + mainTable + " order by NAME");
        assertEquals(3, mains.size());
        // Joined on MAIN_ID = main ID: each detail row must carry its main row's ID as its foreign
        // key.
        List<Map<String, Object>> details = rows(3, "select d.TITLE, m.NAME, d.CRAWL_TIME from " + detailTable + " d join "
                + mainTable + " m on m.ID = d.MAIN_ID order by m.NAME");
        assertEquals(3, details.size());
        for (int i = 0; i < 3; i++) {
            // Gives "A", "B" and "C" for i = 0, 1 and 2, matching the ORDER BY NAME.
            String name = "ABC".substring(i, i + 1);
            assertEquals(name, mains.get(i).get("NAME"));
            assertEquals(base + "/detail/" + name, mains.get(i).get("URL"));
            assertNotNull(mains.get(i).get("CRAWL_TIME"));
            assertEquals(name, details.get(i).get("NAME"));
            assertEquals("Detail " + name, details.get(i).get("TITLE"));
            assertNotNull(details.get(i).get("CRAWL_TIME"));
            // The detail requests carry the header as well.
            assertTrue(hits.toString(), hits.contains("GET /detail/" + name + " " + token));
        }
        assertTrue(hits.contains("GET /list1?p=1 " + token) && hits.contains("GET /list2 " + token));
        // The generated URLs /detail/1x and /detail/2x were requested with the header too.
        assertTrue(hits.toString(), hits.contains("GET /detail/1x " + token) && hits.contains("GET /detail/2x " + token));
    }

    @Test
    public void jsonCrawlWritesItsRowsWithTheConfiguredMethod() throws Exception {
        String table = table("NAME varchar(100), CODE varchar(10)");
        String token = "j" + System.nanoTime();
        json("/spider/excuteSpider", "pageConfigId", jsonConfig(table), "headers", "X-Token: " + token);
        // Only rows with a CRAWL_TIME are counted, so the crawl must stamp the time on each row it
        // writes.
        List<Map<String, Object>> rows = rows(2, "select NAME, CODE from " + table + " where CRAWL_TIME is not null order by NAME");
        assertEquals("[{NAME=x, CODE=1}, {NAME=y, CODE=2}]", rows.toString());
        // The config's method is used for the request, which is a POST here.
        assertTrue(hits.toString(), hits.contains("POST /json " + token));
    }

    @Test
    public void mongoCrawlerKeepsTheCrawlStateInMongoDB() throws Exception {
        // An in-memory MongoDB server; bind() starts it on a free local address.
        MongoServer mongo = new MongoServer(new MemoryBackend());
        MongoClient client = new MongoClient(new ServerAddress(mongo.bind()));
        try {
            String crawlId = "crawl" + System.nanoTime();
            List<String> visited = new CopyOnWriteArrayList<String>();
            // WebCollector's MongoCrawler; with autoParse false, visit alone decides which links
            // are followed: each page's URL is recorded and its a.next links are queued.
            MongoCrawler crawler = new MongoCrawler(crawlId, client, false) {
                @Override
                public void visit(Page page, CrawlDatums next) {
                    visited.add(page.getUrl());
                    for (Element a : page.doc().select("a.next")) {
                        next.add(a.attr("href"));
                    }
                }
            };
            crawler.addSeed(base + "/list1");
            // A depth of 5 allows more rounds than needed; the crawl ends after list2, which has
            // no next link.
            crawler.start(5);
            // list1 in round one and list2 in round two, so the order is fixed.
            assertEquals(Arrays.asList(base + "/list1", base + "/list2"), visited);
            // The crawl closes its client at the end; a second one reads what it kept.
            client = new MongoClient(new ServerAddress(mongo.getLocalAddress()));
            // The crawl's database is named by crawlId and its crawldb collection holds one
            // document per URL, two here.
            assertEquals(2, client.getDatabase(crawlId).getCollection("crawldb").countDocuments());
        } finally {
            // Closes whichever client is current, then shuts the in-memory server down even when
            // an assertion fails.
            client.close();
            mongo.shutdownNow();
        }
    }
}

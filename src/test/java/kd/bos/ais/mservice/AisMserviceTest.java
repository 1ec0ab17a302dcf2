/*
 * Integration tests that start an in-memory H2 database, a local OpenSearch node and a local NLP
 * endpoint, load the schema and then the test data, and drive the upgrade services and
 * AisEntityService against them. All tests share one database and one search node, so writes made
 * by one test are visible to the others.
 */
package kd.bos.ais.mservice;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.*;

import kd.bos.ais.util.HttpUtil;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.*;
import kd.bos.host.PlatformHost;

public class AisMserviceTest {

    private static final String ES = "http://127.0.0.1:9200";
    private static final AisEntityService service = new AisEntityServiceImpl();

    @BeforeClass
    public static void start() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open. The DB
        // helper opens a new connection per call, so without it every call would see an empty
        // database.
        System.setProperty("db.sys.url", "jdbc:h2:mem:ais;DB_CLOSE_DELAY=-1");
        System.setProperty("elasticsearch.server.aisearch", ES);
        System.setProperty("elasticsearch.server.aisearch.act", ES);
        System.setProperty("portal.search.nlp.host", "127.0.0.1:8089");
        // DtsUtil reads this on every call, so esConfigAndUsability can switch it off later.
        System.setProperty("dts.enable", "true");
        PlatformHost.startServers();
        PlatformHost.runSql("src/main/resources/ais_schema.sql");
        PlatformHost.runSql("src/test/resources/ais_data.sql");
    }

    /**
     * Joins the first two columns of each row as "a,b;". A NULL column prints as the text null,
     * for example "2,null;".
     */
    private static String rows(String sql) {
        return DB.query(DBRoute.of("sys"), sql, resultSet -> {
            String rows = "";
            while (resultSet.next()) {
                rows += resultSet.getString(1) + "," + resultSet.getString(2) + ";";
            }
            return rows;
        });
    }

    @Test
    public void scheduledUpgradesFillEntryClearListsAndLowerCaseIndex() throws Exception {
        // A mixed-case document is indexed first so the lower-casing step has something to
        // rewrite; refresh=true makes it visible to the update-by-query at once.
        HttpUtil.post(ES + "/bos_user/_doc/1?refresh=true", "{\"name\":\"ZhangSan\"}");
        for (var upgrade : List.of(new AisCfgEntryAfterAddService(), new AisCfgEntryUpgradeService())) {
            // Each upgrade result is serialized to JSON and must report success.
            assertTrue(SerializationUtils.toJsonString(upgrade.afterExecuteSqlWithResult("1.0", "1", "sys", "a.sql")).contains("\"success\":true"));
        }
        String search = "";
        // Polls up to 40 times, 5 seconds apart (about 200 seconds), and stops as soon as the
        // lower-cased name appears, since the rewrite may land after the upgrade call returns.
        for (int i = 0; i < 40 && !search.contains("zhangsan"); i++) {
            Thread.sleep(5000);
            search = HttpUtil.post(ES + "/bos_user/_search", "{}");
        }
        // Passing search as the message shows the last reply if the name never became lower case.
        assertTrue(search, search.contains("\"name\":\"zhangsan\""));
        // H2's CONCAT skips NULLs, so "1,name1" means entity 1 has an entry for name with fdts 1
        // and both list columns were cleared. Entity 2 has only number, with fdts 0.
        assertEquals("1,name1;1,number0;2,number0;", rows("select e.fid,concat(ffield,fdts,ffields,fdtsfields)"
                + " from t_ais_entity_cfg_entry e join t_ais_entity_cfg c on c.fid = e.fid order by 1,2"));
    }

    @Test
    public void customDateTaskCopiesMillisAsTimestampSkippingBlankAndNonNumbers() {
        new AisCustomDateTaskService().afterExecuteSqlWithResult("1.0", "1", "sys", "a.sql");
        // The expected text is the milliseconds as local date-time with T swapped for a space, so
        // it follows the JVM's time zone.
        String date = new java.sql.Timestamp(1700000000000L).toLocalDateTime().toString().replace('T', ' ') + ";";
        // Both tables are checked: row 1 holds the converted time in each, and row 2 stays null.
        assertEquals("1," + date + "2,null;1," + date + "2,null;", rows("select fid,flastsyntimecustom from t_ais_entity_cfg"
                + " union all select fid,flastsyntimecustom from t_ais_entity_cfg_ref"));
    }

    @Test
    public void nlpSearchGuideOnlyForNlpEntities() {
        assertEquals("试试智能高级查询，输入如“上周提交审核的”", service.getNLPSearchGuide("bos_User"));
        assertNull(service.getNLPSearchGuide("bos_org"));
    }

    @Test
    public void nlToFilterAnswersAndReportsBehavior() {
        // The local NLP handler answers errcode 0 for any non-blank input and echoes the request
        // inside filter.
        assertTrue(service.nlTofilter("bos_User", "上周提交的").contains("\"errcode\":0"));
        // No polling is done here, so the behavior document must be searchable when nlTofilter
        // returns.
        String behavior = HttpUtil.post(ES + "/ais_user_behavior/_search", "{}");
        assertTrue(behavior, behavior.contains("\"search_type\":\"人员\",\"hasquick_searchresult\":false,\"hassemantic_searchresult\":true"));
    }

    @Test
    public void esConfigAndUsability() {
        // An exact string comparison, so the key order in the JSON matters as much as the values.
        assertEquals("{\"elasticsearch.server.aisearch.act\":\"" + ES + "\",\"elasticsearch.server.aisearch\":\"" + ES + "\"}", service.getESConfig());
        assertEquals("{\"usableFlag\":true,\"errorMsg\":\"\"}", service.validAisUsable());
        System.setProperty("dts.enable", "false");
        assertEquals("{\"usableFlag\":false,\"errorMsg\":\"智能搜索不可用\"}", service.validAisUsable());
        // Restored because system properties are shared by every test in the JVM.
        System.setProperty("dts.enable", "true");
    }
}

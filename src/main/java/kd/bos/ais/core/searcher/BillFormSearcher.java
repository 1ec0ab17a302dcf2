/*
 * Returns the two search-server address settings in a map keyed by their property names. A setting
 * that is absent still appears, with a null value, because HashMap accepts nulls.
 */
package kd.bos.ais.core.searcher;

import java.util.HashMap;
import java.util.Map;

public class BillFormSearcher {

    public static BillFormSearcher get() {
        return new BillFormSearcher();
    }

    public Map<String, String> getEsInfo() {
        Map<String, String> esInfo = new HashMap<>();
        esInfo.put("elasticsearch.server.aisearch", System.getProperty("elasticsearch.server.aisearch"));
        esInfo.put("elasticsearch.server.aisearch.act", System.getProperty("elasticsearch.server.aisearch.act"));
        return esInfo;
    }
}

/*
 * For each entity row in t_ais_entity_cfg, runs an update-by-query on the search index named after
 * its number. The query lower-cases every top-level string value in every document, and each
 * server reply is logged.
 */
package kd.bos.ais.core.searcher;

import kd.bos.ais.util.HttpUtil;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class EsDataToLowerCaseService {

    private static final Log log = LogFactory.getLog(EsDataToLowerCaseService.class);

    public static void toLowerCase() {
        DB.query(DBRoute.of("sys"), "select fnumber from t_ais_entity_cfg", resultSet -> {
            while (resultSet.next()) {
                // Search index names must be lower case, so for example bos_User targets bos_user.
                String index = resultSet.getString("fnumber").toLowerCase();
                // conflicts=proceed keeps the run going past version conflicts. Only top-level
                // values are mapped, so nested objects and arrays stay as they are.
                log.info("ais--{} toLowerCase: {}", index, HttpUtil.post(System.getProperty("elasticsearch.server.aisearch") + "/" + index
                        + "/_update_by_query?conflicts=proceed&refresh=true", "{\"script\":\"ctx._source.replaceAll((k, v) -> v instanceof String ? v.toLowerCase() : v)\"}"));
            }
            return null;
        });
    }
}

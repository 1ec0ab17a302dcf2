/*
 * Indexes one user behavior as a JSON document in ais_user_behavior on the search server in
 * elasticsearch.server.aisearch.act; isEnabled() tells whether that setting exists.
 */
package kd.bos.ais.core;

import kd.bos.ais.model.UserBehavior;
import kd.bos.ais.util.HttpUtil;
import kd.bos.dataentity.serialization.SerializationUtils;

public class ReportUserBehaviorService {

    public static boolean isEnabled() {
        return System.getProperty("elasticsearch.server.aisearch.act") != null;
    }

    public static void report(UserBehavior behavior) {
        // refresh=true makes the document searchable once the request returns.
        HttpUtil.post(System.getProperty("elasticsearch.server.aisearch.act") + "/ais_user_behavior/_doc?refresh=true", SerializationUtils.toJsonString(behavior));
    }
}

/*
 * Answers, per entity number, whether t_ais_entity_cfg marks that entity for NLP search, and
 * caches each answer for the life of the process.
 */
package kd.bos.ais.core.db;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class SearchEntityConfigCache {

    private static final Map<String, Boolean> NLP_SEARCH = new ConcurrentHashMap<>();

    public static boolean isSupportNLPSearch(String entityNumber) {
        // The query runs once per number, and the answer is never refreshed. A missing row, or any
        // fnlpsearch other than "1", caches false, so later table changes are not seen.
        return NLP_SEARCH.computeIfAbsent(entityNumber, number -> DB.query(DBRoute.of("sys"),
                "select fnlpsearch from t_ais_entity_cfg where fnumber = ?", new Object[] {number},
                resultSet -> resultSet.next() && "1".equals(resultSet.getString("fnlpsearch"))));
    }
}

/*
 * Looks up an entity's display name (fname) by form number in t_ais_entity_cfg and falls back to
 * the form id itself when no row matches.
 */
package kd.bos.ais.util;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class MetaDataUtil {

    public static String getEntityName(String billFormId) {
        return DB.query(DBRoute.of("sys"), "select fname from t_ais_entity_cfg where fnumber = ?", new Object[] {billFormId},
                resultSet -> resultSet.next() ? resultSet.getString("fname") : billFormId);
    }
}

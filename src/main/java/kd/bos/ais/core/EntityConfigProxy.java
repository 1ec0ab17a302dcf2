/*
 * Moves entity search settings out of the comma-separated columns ffields and fdtsfields on
 * t_ais_entity_cfg into one t_ais_entity_cfg_entry row per field, and then clears the moved
 * columns. The two remove methods touch only ids that already have entry rows, so they clear
 * nothing until upgrade() has run for those ids. Rerunning upgrade() skips ids that already have
 * entries.
 */
package kd.bos.ais.core;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class EntityConfigProxy {

    public static void upgrade() {
        DB.query(DBRoute.of("sys"), "select fid,ffields,fdtsfields from t_ais_entity_cfg where ffields is not null"
                + " and fid not in (select fid from t_ais_entity_cfg_entry)", resultSet -> {
            while (resultSet.next()) {
                // Wrapping the list in commas lets contains match whole names: with fdtsfields
                // "a,b", field "a" matches ",a," but field "ab" does not. A null column becomes
                // ",null,", so ordinary field names are marked 0.
                String dtsFields = "," + resultSet.getString("fdtsfields") + ",";
                for (String field : resultSet.getString("ffields").split(",")) {
                    // One insert per listed field; fdts is "1" when the field also appears in
                    // fdtsfields, else "0".
                    DB.update(DBRoute.of("sys"), "insert into t_ais_entity_cfg_entry (fid,ffield,fdts) values (?,?,?)",
                            new Object[] {resultSet.getLong("fid"), field, dtsFields.contains("," + field + ",") ? "1" : "0"});
                }
            }
            return null;
        });
    }

    public static void removeCfgEntryField() {
        removeEntryField("ffields");
    }

    public static void removeDtsEntryField() {
        removeEntryField("fdtsfields");
    }

    private static void removeEntryField(String column) {
        DB.update(DBRoute.of("sys"), "update t_ais_entity_cfg set " + column + " = null where fid in (select fid from t_ais_entity_cfg_entry)", null);
    }
}

/*
 * True only when dts.enable equals "true", ignoring case, and read anew on each call.
 */
package kd.bos.ais.util;

public class DtsUtil {

    public static boolean isEnable() {
        return Boolean.getBoolean("dts.enable");
    }
}

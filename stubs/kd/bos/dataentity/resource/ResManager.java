package kd.bos.dataentity.resource;

/** Stand-in for the platform's ResManager: returns the given text. */
public class ResManager {

    public static String loadKDString(String text, String resourceId, String projectName) { return text; }
}

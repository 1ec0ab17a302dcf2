package kd.bos.db;

/** Stand-in for the platform's DBRoute. */
public record DBRoute(String routeKey) {

    public static DBRoute of(String routeKey) { return new DBRoute(routeKey); }
}

package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Stand-in for the platform's DB: plain JDBC on the setting db.<routeKey>.url. */
public class DB {

    public interface ResultSetHandler<T> { T handle(ResultSet resultSet) throws SQLException; }

    public static <T> T query(DBRoute route, String sql, ResultSetHandler<T> handler) { return query(route, sql, null, handler); }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try (Connection connection = DriverManager.getConnection(System.getProperty("db." + route.routeKey() + ".url"))) {
            PreparedStatement statement = connection.prepareStatement(sql);
            for (int i = 0; params != null && i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            return statement.execute() ? handler.handle(statement.getResultSet()) : (T) (Integer) statement.getUpdateCount();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int update(DBRoute route, String sql, Object[] params) { return DB.<Integer>query(route, sql, params, null); }
}

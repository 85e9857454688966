package vallavo.cilab.tripleextractor.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Holds the one MariaDB connection that the database code opened last; callers close it
 * themselves.
 */
public class DBMgr {

	private static Connection conn = null;

	public static void openConnection(String host, String schema, String user, String password) throws SQLException {
		conn = DriverManager.getConnection("jdbc:mariadb://" + host + "/" + schema, user, password);
	}

	public static Connection getConnection() {
		return conn;
	}
}

/*
 * Stand-in for a warehouse SQL server (the Hive/Impala kind), which can't be had here: a JDBC driver
 * for jdbc:warehouse: URLs that hands every statement on to H2 (jdbc:h2: and the rest of the URL),
 * runs "create external table" as "create table" and takes "invalidate metadata" as a statement
 * with nothing to do. Test source only; the library itself does not know it.
 */
package warehouse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class StandInDriver implements Driver {

	private static final String PREFIX = "jdbc:warehouse:";

	@Override
	public boolean acceptsURL(String url) {
		return url.startsWith(PREFIX);
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		return handOn(Connection.class, DriverManager.getConnection("jdbc:h2:" + url.substring(PREFIX.length()), info));
	}

	/**
	 * Hands every call on to the H2 object, a statement's SQL translated first; the statements that
	 * a connection creates are handed on the same way.
	 */
	private static <Type> Type handOn(Class<Type> type, Object target) {
		return type.cast(Proxy.newProxyInstance(StandInDriver.class.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					if (target instanceof Statement && args != null && args[0] instanceof String) {
						String sql = (String) args[0];
						if (sql.matches("(?is)\\s*invalidate\\s+metadata\\s*")) {
							return method.getReturnType() == boolean.class ? false : 0;
						}
						args[0] = sql.replaceFirst("(?is)^\\s*create\\s+external\\s+table", "create table");
					}
					try {
						Object result = method.invoke(target, args);
						return method.getName().equals("createStatement") ? handOn(Statement.class, result) : result;
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				}));
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}

/*
 * Session contract offering transaction control (begin, commit, rollback) and a clear operation,
 * each of which may fail with DataBaseException.
 */
package ixlerel.cloud.framework.data.db.dao.datasource;

/**
 * <br>
 * <b>功能：</b>数据库Session接口<br>
 * <br>
 */
public interface IDbSession {


	void beginTransaction() throws DataBaseException;

	void commit() throws DataBaseException;

	void rollback() throws DataBaseException;

	void clear() throws DataBaseException;

}

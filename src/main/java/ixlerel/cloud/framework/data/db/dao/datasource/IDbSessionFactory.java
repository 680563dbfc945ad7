/*
 * Supplies IDbSession instances; getting one may itself fail with DataBaseException.
 */
package ixlerel.cloud.framework.data.db.dao.datasource;

/**
 * <br>
 * <b>功能：</b>数据库SessionFactory接口<br>
 * <br>
 */
public interface IDbSessionFactory {

	IDbSession getSession() throws DataBaseException;
}

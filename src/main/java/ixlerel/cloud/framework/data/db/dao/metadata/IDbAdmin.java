/*
 * Schema administration contract that works through the IDbSession given by setSession. It creates
 * tables from DbTable descriptions, drops them by name, adds or removes single fields, and
 * invalidates metadata.
 */
package ixlerel.cloud.framework.data.db.dao.metadata;

import ixlerel.cloud.framework.data.db.dao.datasource.DataBaseException;
import ixlerel.cloud.framework.data.db.dao.datasource.IDbSession;

public interface IDbAdmin {

	void setSession(IDbSession session) throws DataBaseException;

	void createTable(DbTable table) throws DataBaseException;

	void createExternalTable(DbTable table) throws DataBaseException;

	void dropTable(String tableName) throws DataBaseException;

	void invalidateMetadata() throws DataBaseException;

	void addField(String tableName, TableField field) throws DataBaseException;

	void delField(String tableName, String fieldName) throws DataBaseException;
}

/*
 * Builds DDL statements from DbTable and TableField descriptions to create, alter and drop tables.
 * Each statement runs directly on the JDBC connection of the DbSession given to setSession. Column
 * type names are asked from that session's Hibernate dialect, so they suit the configured
 * database. setSession must be called before any other method.
 */
package ixlerel.cloud.framework.data.db.dao.metadata;

import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.engine.spi.SessionFactoryImplementor;

import ixlerel.cloud.framework.data.db.dao.datasource.DataBaseException;
import ixlerel.cloud.framework.data.db.dao.datasource.DbSession;
import ixlerel.cloud.framework.data.db.dao.datasource.IDbSession;

/**
 * Runs DDL built from DbTable and TableField descriptions on the JDBC connection of a DbSession;
 * column types come from the session's Hibernate dialect.
 */
public class DbAdmin implements IDbAdmin {

	/**
	 * The java.sql.Types code of each TableFieldType, in the order of its constants.
	 */
	private static final int[] TYPES = { Types.VARCHAR, Types.BOOLEAN, Types.SMALLINT, Types.INTEGER, Types.DOUBLE,
			Types.TIMESTAMP, Types.BLOB };

	/**
	 * Cast in setSession, so an IDbSession that is not a DbSession fails there with
	 * ClassCastException.
	 */
	private DbSession session;

	@Override
	public void setSession(IDbSession session) {
		this.session = (DbSession) session;
	}

	@Override
	public void createTable(DbTable table) throws DataBaseException {
		List<String> columns = new ArrayList<String>();
		List<String> keys = new ArrayList<String>();
		List<String> foreignKeys = new ArrayList<String>();
		// Primary key fields are gathered into one table-level constraint, so several of them form
		// a composite key.
		for (TableField field : table.Fields) {
			columns.add(definition(field));
			if (field.isPrimaryKey) {
				keys.add(field.name);
			}
			// A field gets a foreign key only when foreignTableName is non-empty.
			if (field.foreignTableName != null && !field.foreignTableName.isEmpty()) {
				foreignKeys.add("foreign key (" + field.name + ") references " + field.foreignTableName + " ("
						+ field.foreignFieldName + ")");
			}
		}
		if (!keys.isEmpty()) {
			columns.add("primary key (" + String.join(", ", keys) + ")");
		}
		columns.addAll(foreignKeys);
		// Constraints follow the columns: create table T (id <type> not null, city <type>, primary
		// key (id), foreign key (city) references C (name)).
		execute("create table " + table.TableName + " (" + String.join(", ", columns) + ")");
	}

	@Override
	public void createExternalTable(DbTable table) throws DataBaseException {
		List<String> columns = new ArrayList<String>();
		for (TableField field : table.Fields) {
			// External tables get names and types only, with no constraints or keys.
			columns.add(column(field));
		}
		execute("create external table " + table.TableName + " (" + String.join(", ", columns) + ")");
	}

	@Override
	public void dropTable(String tableName) throws DataBaseException {
		execute("drop table " + tableName);
	}

	@Override
	public void invalidateMetadata() throws DataBaseException {
		execute("invalidate metadata");
	}

	@Override
	public void addField(String tableName, TableField field) throws DataBaseException {
		execute("alter table " + tableName + " add column " + definition(field));
	}

	@Override
	public void delField(String tableName, String fieldName) throws DataBaseException {
		execute("alter table " + tableName + " drop column " + fieldName);
	}

	/**
	 * The name and type of a column.
	 */
	private String column(TableField field) {
		// TYPES is indexed by the constant's ordinal, so its order must follow TableFieldType;
		// length is passed as both length and precision, and decimalLength as scale.
		return field.name + " " + ((SessionFactoryImplementor) session.getSession().getSessionFactory())
				.getJdbcServices().getDialect()
				.getTypeName(TYPES[field.type.ordinal()], field.length, field.length, field.decimalLength);
	}

	/**
	 * The name and type of a column and its not null and unique constraints.
	 */
	private String definition(TableField field) {
		return column(field) + (field.isNull ? "" : " not null") + (field.isUnique ? " unique" : "");
	}

	private void execute(String sql) throws DataBaseException {
		try {
			// doWork lends the session's JDBC connection, try-with-resources closes the statement,
			// and no transaction is begun here.
			session.getSession().doWork(connection -> {
				try (Statement statement = connection.createStatement()) {
					statement.execute(sql);
				}
			});
		} catch (RuntimeException e) {
			// Failures that come out as runtime exceptions become 403.
			throw new DataBaseException(e, DataBaseException._403);
		}
	}
}

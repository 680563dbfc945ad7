/*
 * Tests DbAdmin's schema operations by creating tables from City.table() and Person.table() and
 * checking the result through the Dao or JDBC metadata. setUp opens one session for the admin and
 * gives the Dao the same factory. tearDown closes both, and every test creates its tables again,
 * so each relies on starting without tables left by another.
 */
package ixlerel.cloud.framework.data.db.dao.metadata;

import static ixlerel.cloud.framework.data.db.dao.dao.DaoTest.code;
import static org.junit.Assert.assertEquals;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ixlerel.cloud.framework.data.db.dao.dao.Dao;
import ixlerel.cloud.framework.data.db.dao.datasource.DataBaseException;
import ixlerel.cloud.framework.data.db.dao.datasource.DbSession;
import ixlerel.cloud.framework.data.db.dao.datasource.DbSessionFactory;
import ixlerel.cloud.framework.data.db.dao.example.City;
import ixlerel.cloud.framework.data.db.dao.example.Example;
import ixlerel.cloud.framework.data.db.dao.example.Person;

/**
 * Runs through the warehouse stand-in's URL, as a warehouse user does.
 */
public class DbAdminTest {

	private SessionFactory sessionFactory;
	private DbSession session;
	private Dao dao;
	/**
	 * JUnit builds a new test instance per test, so each test gets a fresh DbAdmin.
	 */
	private DbAdmin admin = new DbAdmin();

	@Before
	public void setUp() throws DataBaseException {
		sessionFactory = Example.sessionFactory("jdbc:warehouse:mem:admin", "none");
		DbSessionFactory sessions = new DbSessionFactory(sessionFactory);
		dao = new Dao(sessions);
		session = (DbSession) sessions.getSession();
		admin.setSession(session);
	}

	@After
	public void tearDown() {
		session.getSession().close();
		sessionFactory.close();
	}

	private boolean hasColumn(String table, String column) {
		// H2 stores unquoted names in upper case, so callers pass CITY and MAYOR rather than City
		// and mayor.
		return session.getSession().doReturningWork(connection -> connection.getMetaData().getColumns(null, null,
				table, column).next());
	}

	@Test
	public void createTableKeepsItsConstraints() throws DataBaseException {
		admin.createTable(City.table());
		admin.createTable(Person.table());
		dao.insert(new City("Paris", "France"));
		dao.insert(new Person(1, "Ann", 30, "Paris"));
		assertEquals("403", code(() -> dao.insert(new Person(1, "Bob", 40, "Paris"))));
		assertEquals("403", code(() -> dao.insert(new Person(2, "Ann", 40, "Paris"))));
		assertEquals("403", code(() -> dao.insert(new Person(3, null, 40, "Paris"))));
		assertEquals("403", code(() -> dao.insert(new Person(4, "Dan", 20, "Oslo"))));
		// Only Ann is stored; the four rejected inserts leave no rows.
		assertEquals(Long.valueOf(1), dao.count(Person.class, null));
	}

	@Test
	public void addAndDropField() throws DataBaseException {
		admin.createTable(City.table());
		admin.addField("City", new TableField("mayor", "", TableFieldType.DBString, 40, 0, false, false, true, "", ""));
		assertEquals(true, hasColumn("CITY", "MAYOR"));
		admin.delField("City", "mayor");
		assertEquals(false, hasColumn("CITY", "MAYOR"));
	}

	@Test
	public void dropTable() throws DataBaseException {
		admin.createTable(City.table());
		admin.dropTable("City");
		// After the drop, querying City fails with code 403.
		assertEquals("403", code(() -> dao.count(City.class, null)));
	}

	@Test
	public void externalTableAndInvalidateMetadata() throws DataBaseException {
		// StandInDriver runs create external table as create table and skips invalidate metadata,
		// so the table is then usable for an insert and a lookup by key.
		admin.createExternalTable(City.table());
		admin.invalidateMetadata();
		dao.insert(new City("Oslo", "Norway"));
		assertEquals("Oslo Norway", dao.selectOne(City.class, "Oslo").toString());
	}
}

/*
 * Runs the library end to end against an in-memory database. It builds a Hibernate factory and
 * wraps it in DbSessionFactory, which serves both the Dao and a separate admin session. It creates
 * the tables from the entities' DbTable descriptions, then runs inserts, queries, updates and
 * deletes, a manual transaction, column and table changes, and a failing call. Each step prints
 * one line, and later steps depend on rows left by earlier ones, so the order of main's statements
 * matters.
 */
package ixlerel.cloud.framework.data.db.dao.example;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

import ixlerel.cloud.framework.data.db.dao.criteria.Criteria;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionProperty;
import ixlerel.cloud.framework.data.db.dao.criteria.GroupOperation;
import ixlerel.cloud.framework.data.db.dao.criteria.GroupProperty;
import ixlerel.cloud.framework.data.db.dao.criteria.Order;
import ixlerel.cloud.framework.data.db.dao.criteria.Restrictions;
import ixlerel.cloud.framework.data.db.dao.dao.Dao;
import ixlerel.cloud.framework.data.db.dao.datasource.DataBaseException;
import ixlerel.cloud.framework.data.db.dao.datasource.DbSession;
import ixlerel.cloud.framework.data.db.dao.datasource.DbSessionFactory;
import ixlerel.cloud.framework.data.db.dao.metadata.DbAdmin;
import ixlerel.cloud.framework.data.db.dao.metadata.DbTable;
import ixlerel.cloud.framework.data.db.dao.metadata.DbTablesManager;
import ixlerel.cloud.framework.data.db.dao.metadata.TableField;
import ixlerel.cloud.framework.data.db.dao.metadata.TableFieldType;

/**
 * The library's example: Hibernate, the sessions, the DAO and the schema admin joined as a user
 * joins them, on the warehouse stand-in of stubs/; each result is printed in one line.
 */
public class Example {

	/**
	 * A Hibernate session factory for the example's entities on a jdbc:warehouse: URL.
	 */
	public static SessionFactory sessionFactory(String url, String schema) {
		return new Configuration().addAnnotatedClass(Person.class).addAnnotatedClass(City.class)
				.setProperty("hibernate.connection.driver_class", "warehouse.StandInDriver")
				.setProperty("hibernate.connection.url", url).setProperty("hibernate.hbm2ddl.auto", schema)
				.buildSessionFactory();
	}

	public static void main(String[] args) throws DataBaseException {
		Logger.getLogger("").setLevel(Level.WARNING);
		// With hbm2ddl set to none Hibernate creates no tables; they come from admin.createTable
		// below.
		SessionFactory sessionFactory = sessionFactory("jdbc:warehouse:mem:example", "none");
		DbSessionFactory sessions = new DbSessionFactory(sessionFactory);
		Dao dao = new Dao(sessions);
		DbAdmin admin = new DbAdmin();
		DbSession adminSession = (DbSession) sessions.getSession();
		admin.setSession(adminSession);

		DbTablesManager.registTable(City.table());
		DbTablesManager.registTable(Person.table());
		for (DbTable table : DbTablesManager.getTables()) {
			admin.createTable(table);
			System.out.println("created table " + table.TableName);
		}

		// Cities go in first because each Person's city refers to City.name, and DbAdminTest shows
		// a person with an unknown city is rejected.
		dao.insert(new City("Paris", "France"), new City("Rome", "Italy"));
		dao.insert(new Person(1, "Ann", 30, "Paris"), new Person(2, "Bob", 40, "Rome"),
				new Person(3, "Cid", 50, "Paris"), new Person(4, "Dan", 20, "Rome"));
		Person ann = dao.selectOne(Person.class, 1);
		System.out.println("loaded by key 1: " + ann);
		ann.age = 31;
		dao.update(ann);
		System.out.println("updated: " + dao.selectOne(Person.class, 1));

		Criteria inItaly = new Criteria();
		// Joins Person.city to City.name and keeps country Italy, so this finds Bob and Dan, both
		// in Rome; count below gives 2 for the same criteria.
		inItaly.add(Restrictions.eq(new CriterionProperty(Person.class, "city"), new CriterionProperty(City.class,
				"name")));
		inItaly.add(Restrictions.eq(City.class, "country", "Italy"));
		System.out.println("living in Italy: " + dao.selectList(Person.class, inItaly));
		Criteria oldest = new Criteria();
		// Ann (31), Bob (40) and Cid (50) match; after ordering by age only two are returned.
		oldest.add(Restrictions.or(Restrictions.like(Person.class, "name", "A%"), Restrictions.gt(Person.class,
				"age", 35)));
		Order byAge = new Order();
		byAge.add(Person.class, "age", true);
		oldest.addOrder(byAge);
		oldest.setMaxResults(2);
		System.out.println("first two by age of A% or older than 35: " + dao.selectList(Person.class, oldest));
		// Selects only city, so each Person returned has just that field set; the output labels
		// the final true as distinct, giving Paris and Rome for four persons, sorted here so the
		// printed order is fixed.
		List<Person> cities = dao.selectList(Person.class, Collections.singletonMap("city", new CriterionProperty(
				Person.class, "city")), null, true);
		System.out.println("their cities, distinct: " + cities.stream().map(person -> person.city).sorted().toList());
		System.out.println("count in Italy: " + dao.count(Person.class, inItaly));
		// Groups by city and sums age into CityAges rows: Paris 31+50=81, Rome 40+20=60.
		System.out.println("ages by city: " + dao.group(Person.class, CityAges.class, Arrays.asList(
				new GroupProperty(Person.class, "city", GroupOperation.None), new GroupProperty(Person.class, "age",
						GroupOperation.Sum)), Arrays.asList(new CriterionProperty(Person.class, "city")), null));
		Criteria inRome = new Criteria();
		inRome.add(Restrictions.in(Person.class, "city", "Rome"));
		// Sets age 41 for Bob and Dan, then deletes them and Cid by key 3, leaving only Ann.
		dao.update(Person.class, Collections.singletonMap("age", 41), inRome);
		System.out.println("aged 41 in Rome: " + dao.selectList(Person.class, inRome));
		dao.delete(Person.class, inRome);
		dao.delete(Person.class, 3);
		System.out.println("after deleting Rome and key 3: " + dao.selectList(Person.class, null));

		DbSession session = (DbSession) sessions.getSession();
		// With auto session off the Dao uses the session set here, so the insert stays inside its
		// transaction: count sees 2 persons, and after rollback and restoring the auto session it
		// sees 1 again.
		dao.setAutoSession(false);
		dao.setSession(session);
		session.beginTransaction();
		dao.insert(new Person(5, "Eve", 25, "Rome"));
		System.out.println("in my own session: " + dao.count(Person.class, null) + " persons");
		session.rollback();
		session.getSession().close();
		dao.setAutoSession(true);
		System.out.println("after rollback: " + dao.count(Person.class, null) + " persons");

		admin.addField("City", new TableField("mayor", "", TableFieldType.DBString, 40, 0, false, false, true, "", ""));
		admin.delField("City", "mayor");
		System.out.println("added and dropped City.mayor");
		// table() builds a new DbTable each call, so renaming this copy leaves City's registered
		// description unchanged.
		DbTable archive = City.table();
		archive.TableName = "CityArchive";
		admin.createExternalTable(archive);
		admin.invalidateMetadata();
		admin.dropTable("CityArchive");
		System.out.println("created external table CityArchive, invalidated metadata, dropped CityArchive");

		Dao withoutSession = new Dao(sessions);
		// Auto session is off and no session was set, so count throws DataBaseException and its
		// error code is printed.
		withoutSession.setAutoSession(false);
		try {
			withoutSession.count(Person.class, null);
		} catch (DataBaseException e) {
			System.out.println("error " + e.getErrorCode().getCode() + ": " + e.getErrorCode().getDesc());
		}
		adminSession.getSession().close();
		sessionFactory.close();
	}
}

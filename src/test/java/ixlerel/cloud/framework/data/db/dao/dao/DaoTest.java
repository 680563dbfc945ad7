/*
 * Exercises Dao against a session factory built fresh for each test and closed after it, seeded
 * with two cities and four persons. Tests cover each criterion kind, ordering and paging, updates
 * and deletes by key and by query, distinct and partial selects, counting, grouping into annotated
 * fields, the caller's session mode and the error codes.
 */
package ixlerel.cloud.framework.data.db.dao.dao;

import static ixlerel.cloud.framework.data.db.dao.criteria.Restrictions.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import ixlerel.cloud.framework.data.db.dao.criteria.Criteria;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionProperty;
import ixlerel.cloud.framework.data.db.dao.criteria.GroupOperation;
import ixlerel.cloud.framework.data.db.dao.criteria.GroupProperty;
import ixlerel.cloud.framework.data.db.dao.criteria.ICriterion;
import ixlerel.cloud.framework.data.db.dao.criteria.IHqlQuery;
import ixlerel.cloud.framework.data.db.dao.criteria.Order;
import ixlerel.cloud.framework.data.db.dao.datasource.DataBaseException;
import ixlerel.cloud.framework.data.db.dao.datasource.DbSession;
import ixlerel.cloud.framework.data.db.dao.datasource.DbSessionFactory;
import ixlerel.cloud.framework.data.db.dao.example.City;
import ixlerel.cloud.framework.data.db.dao.example.CityAges;
import ixlerel.cloud.framework.data.db.dao.example.Example;
import ixlerel.cloud.framework.data.db.dao.example.Person;

public class DaoTest {

	private SessionFactory sessionFactory;
	private DbSessionFactory dbSessionFactory;
	private Dao dao;

	@Before
	public void setUp() throws DataBaseException {
		sessionFactory = Example.sessionFactory("jdbc:warehouse:mem:dao", "create");
		dbSessionFactory = new DbSessionFactory(sessionFactory);
		dao = new Dao(dbSessionFactory);
		// Each insert runs in its own automatic session and transaction.
		dao.insert(new City("Paris", "France"), new City("Rome", "Italy"));
		// Dan's city, Oslo, has no City row, so joins on city drop him.
		dao.insert(new Person(1, "Ann", 30, "Paris"), new Person(2, "Bob", 40, "Rome"),
				new Person(3, "Cid", 50, "Paris"), new Person(4, "Dan", 20, "Oslo"));
	}

	@After
	public void tearDown() {
		sessionFactory.close();
	}

	private static Criteria criteria(ICriterion criterion) {
		Criteria criteria = new Criteria();
		criteria.add(criterion);
		return criteria;
	}

	/**
	 * Sorts on one Person property; null or false sorts ascending.
	 */
	private static Criteria ordered(String propertyName, Boolean desc) {
		Criteria criteria = new Criteria();
		Order order = new Order();
		order.add(Person.class, propertyName, desc);
		criteria.addOrder(order);
		return criteria;
	}

	private String names(Criteria criteria) throws DataBaseException {
		return dao.<Person>selectList(Person.class, criteria).stream().map(person -> person.name)
				.collect(Collectors.joining(" "));
	}

	/**
	 * The names of the persons the criterion matches, by name.
	 */
	private String names(ICriterion criterion) throws DataBaseException {
		// Sorting by name makes the joined string predictable.
		Criteria criteria = ordered("name", null);
		criteria.add(criterion);
		return names(criteria);
	}

	/**
	 * The code of the DataBaseException that the call throws.
	 */
	public static String code(ThrowingRunnable call) {
		return assertThrows(DataBaseException.class, call).getErrorCode().getCode();
	}

	@Test
	public void conditions() throws DataBaseException {
		assertEquals("Ann Cid", names(eq(Person.class, "city", "Paris")));
		assertEquals("Ann Bob", names(and(ge(Person.class, "age", 30), le(Person.class, "age", 40))));
		assertEquals("Cid Dan", names(or(lt(Person.class, "age", 25), gt(Person.class, "age", 45))));
		// Ages 30 and 40 fall between 25 and 45.
		assertEquals("Ann Bob", names(between(Person.class, "age", 25, 45)));
		assertEquals("Dan", names(like(Person.class, "name", "D%")));
		assertEquals("Bob Dan", names(in(Person.class, "city", "Rome", "Oslo")));
		// Comparing Person.city with City.name adds City as alias t1; only Rome's country is
		// Italy, so only Bob remains.
		assertEquals("Bob", names(and(eq(new CriterionProperty(Person.class, "city"), new CriterionProperty(City.class,
				"name")), eq(City.class, "country", "Italy"))));
	}

	@Test
	public void orderAndPaging() throws DataBaseException {
		// Ages in descending order are 50, 40, 30, 20; skipping one and taking two leaves Bob at
		// 40 and Ann at 30.
		Criteria criteria = ordered("age", true);
		criteria.setFirstResult(1);
		criteria.setMaxResults(2);
		assertEquals("Bob Ann", names(criteria));
	}

	@Test
	public void insertUpdateSelectOne() throws DataBaseException {
		Person ann = dao.selectOne(Person.class, 1);
		assertEquals("Ann", ann.name);
		ann.name = "Anna";
		// Ann's session closed after the select, so update attaches her to a new session.
		dao.update(ann);
		assertEquals("Anna", dao.<Person, Integer>selectOne(Person.class, 1).name);
	}

	@Test
	public void updateByQuery() throws DataBaseException {
		// Both Paris persons get age 99.
		dao.update(Person.class, Collections.singletonMap("age", 99), criteria(eq(Person.class, "city", "Paris")));
		assertEquals("Ann Cid", names(eq(Person.class, "age", 99)));
	}

	@Test
	public void deleteByKeysAndByQuery() throws DataBaseException {
		// Removes Ann and Bob by key; the delete by query then removes Cid, the remaining Paris
		// person.
		dao.delete(Person.class, 1, 2);
		assertEquals("Cid Dan", names(gt(Person.class, "id", 0)));
		dao.delete(Person.class, criteria(eq(Person.class, "city", "Paris")));
		assertEquals("Dan", names(gt(Person.class, "id", 0)));
	}

	@Test
	public void distinctAndPropertyMap() throws DataBaseException {
		// each person stands beside each of the two cities, once when distinct
		Criteria besideCities = criteria(like(City.class, "name", "%"));
		// Naming City in a criterion adds it to the from clause.
		assertEquals(8, dao.selectList(Person.class, besideCities).size());
		assertEquals(4, dao.selectList(Person.class, besideCities, true).size());
		Map<String, CriterionProperty> cities = Collections.singletonMap("city", new CriterionProperty(Person.class,
				"city"));
		// Only the city field is filled, and distinct leaves one object per city.
		List<Person> people = dao.selectList(Person.class, cities, null, true);
		assertEquals("Oslo Paris Rome", people.stream().map(person -> person.city).sorted()
				.collect(Collectors.joining(" ")));
	}

	@Test
	public void count() throws DataBaseException {
		assertEquals(Long.valueOf(4), dao.count(Person.class, null));
		assertEquals(Long.valueOf(2), dao.count(Person.class, criteria(eq(Person.class, "city", "Paris"))));
	}

	@Test
	public void groupIntoDaoMethodFields() throws DataBaseException {
		// Selects t0.city and sum(t0.age), grouped and ordered by city; Paris sums 30 and 50 to
		// 80.
		List<CityAges> rows = dao.group(Person.class, CityAges.class, Arrays.asList(new GroupProperty(Person.class,
				"city", GroupOperation.None), new GroupProperty(Person.class, "age", GroupOperation.Sum)), Arrays
				.asList(new CriterionProperty(Person.class, "city")), ordered("city", false));
		assertEquals("[Oslo 20, Paris 80, Rome 40]", rows.toString());
	}

	@Test
	public void callerSession() throws DataBaseException {
		// The test owns this session and closes it itself.
		DbSession session = (DbSession) dbSessionFactory.getSession();
		dao.setAutoSession(false);
		dao.setSession(session);
		session.beginTransaction();
		dao.insert(new Person(5, "Eve", 25, "Rome"));
		// Eve's insert is undone, since Dao leaves the transaction to the caller.
		session.rollback();
		session.beginTransaction();
		Person ann = dao.selectOne(Person.class, 1);
		ann.name = "Anna";
		// the change of Ann is not kept once the session forgets her
		session.clear();
		dao.insert(new Person(6, "Fay", 35, "Rome"));
		session.commit();
		session.getSession().close();
		// With the session closed, a call in caller mode gives 401.
		assertEquals("401", code(() -> dao.count(Person.class, null)));
		dao.setAutoSession(true);
		// Fay is kept, while Eve and Ann's rename are not.
		assertEquals("Ann Bob Cid Dan Fay", names(gt(Person.class, "id", 0)));
	}

	@Test
	public void errorCodes() {
		// A null key gives 402 before any session is used.
		assertEquals("402", code(() -> dao.selectOne(Person.class, null)));
		// An IQuery that is not an ICriteria gives 404.
		assertEquals("404", code(() -> dao.count(Person.class, new IHqlQuery() {
		})));
		// The expected 405 means no CityAges field has a DaoMethod naming Person and name.
		assertEquals("405", code(() -> dao.group(Person.class, CityAges.class, Arrays.asList(new GroupProperty(
				Person.class, "name", GroupOperation.None)), Arrays.asList(), null)));
		// A null identifier gives 407 before Hibernate's update is called.
		assertEquals("407", code(() -> dao.update(new Person(null, "Nobody", 1, "Rome"))));
		dao.setAutoSession(false);
		// With autoSession off and no session set, calls give 401.
		assertEquals("401", code(() -> dao.count(Person.class, null)));
	}
}

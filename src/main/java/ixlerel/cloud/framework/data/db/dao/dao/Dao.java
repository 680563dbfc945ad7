/*
 * Runs each IDao operation by building HQL from an ICriteria in the nested Hql builder and handing
 * it to Hibernate. Every public method checks its arguments, then passes a lambda to execute.
 * execute either uses the caller's open DbSession, or opens, commits and closes a session of its
 * own, rolling back on failure. When only some columns are selected, the rows are copied by
 * reflection into fields of new objects. Failures come out as DataBaseException with code 401 for
 * no usable session, 402 for a null argument, 403 for a runtime failure, 404 for an unsupported
 * query, 405 for field mapping and 407 for a missing identifier.
 */
package ixlerel.cloud.framework.data.db.dao.dao;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.hibernate.Session;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.query.Query;

import ixlerel.cloud.framework.data.db.dao.DaoMethod;
import ixlerel.cloud.framework.data.db.dao.IDao;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionAnd;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionBetween;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionEq;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionGe;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionGt;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionIn;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionLe;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionLike;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionLt;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionOr;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionProperty;
import ixlerel.cloud.framework.data.db.dao.criteria.CriterionPropertyValue;
import ixlerel.cloud.framework.data.db.dao.criteria.GroupOperation;
import ixlerel.cloud.framework.data.db.dao.criteria.GroupProperty;
import ixlerel.cloud.framework.data.db.dao.criteria.ICriteria;
import ixlerel.cloud.framework.data.db.dao.criteria.ICriterion;
import ixlerel.cloud.framework.data.db.dao.criteria.IOrder;
import ixlerel.cloud.framework.data.db.dao.criteria.IQuery;
import ixlerel.cloud.framework.data.db.dao.criteria.OrderProperty;
import ixlerel.cloud.framework.data.db.dao.datasource.DataBaseException;
import ixlerel.cloud.framework.data.db.dao.datasource.DataBaseException.DataBaseExceptionCode;
import ixlerel.cloud.framework.data.db.dao.datasource.DbSession;
import ixlerel.cloud.framework.data.db.dao.datasource.IDbSession;
import ixlerel.cloud.framework.data.db.dao.datasource.IDbSessionFactory;

/**
 * Dao runs every IDao call as HQL built from the ICriteria, on a session of its own per call or on
 * the caller's session.
 */
@SuppressWarnings("unchecked")
public class Dao implements IDao {

	/**
	 * Used only while autoSession is true; each call opens one session from it.
	 */
	private IDbSessionFactory sessionFactory;
	/**
	 * True by default, so each call runs in its own session and transaction; when false, every
	 * call needs an open DbSession set through setSession and leaves transactions to the caller.
	 */
	private boolean autoSession = true;
	/**
	 * The caller's session, read only while autoSession is false; it is never committed or closed
	 * here.
	 */
	private IDbSession session;

	/**
	 * Construct a DAO that opens its own sessions from the given factory.
	 * 
	 * @param sessionFactory
	 *            the factory of the sessions
	 */
	public Dao(IDbSessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	public boolean getAutoSession() {
		return autoSession;
	}

	@Override
	public void setAutoSession(boolean value) {
		this.autoSession = value;
	}

	@Override
	public IDbSession getSession() {
		return session;
	}

	@Override
	public void setSession(IDbSession session) {
		this.session = session;
	}

	@Override
	public <Type> void insert(Type... objects) throws DataBaseException {
		// The array itself is the varargs, so a null array or any null element gives 402 before a
		// session is opened.
		checkNull(objects);
		execute(hibernate -> {
			for (Type object : objects) {
				// Objects are saved in array order in one transaction, so under autoSession a
				// failure on any of them rolls back all of them.
				hibernate.save(object);
			}
			// The Work must return a value, and insert has none to give.
			return null;
		});
	}

	@Override
	public <Type> void update(Type... objects) throws DataBaseException {
		checkNull(objects);
		execute(hibernate -> {
			for (Type object : objects) {
				// An unmapped type or a null identifier gives 407; objects earlier in the array
				// were already passed to update, and under autoSession the rollback undoes them.
				if (metadata(hibernate, object.getClass()).getIdentifier(object,
						(SharedSessionContractImplementor) hibernate) == null) {
					throw error(DataBaseException._407);
				}
				hibernate.update(object);
			}
			return null;
		});
	}

	@Override
	public void update(Class<?> objectType, Map<String, Object> propertyValues, IQuery queryObject)
			throws DataBaseException {
		checkNull(objectType, propertyValues);
		execute(hibernate -> {
			// The where clause registers its parameters first, so the set values take the next
			// names: with one value in the where clause bound as p0, the first set value becomes
			// p1.
			Hql hql = new Hql(objectType, queryObject);
			List<String> values = new ArrayList<String>();
			for (Map.Entry<String, Object> value : propertyValues.entrySet()) {
				// Each map key is written as a property of t0, giving for example t0.age = :p1.
				values.add("t0." + value.getKey() + " = " + hql.parameter(value.getValue()));
			}
			// A null queryObject leaves no where clause, so every row of the type is updated; the
			// row count from executeUpdate is dropped.
			return hql.create(hibernate, "update" + hql.from() + " set " + String.join(", ", values) + hql.where)
					.executeUpdate();
		});
	}

	@Override
	public <IdType> void delete(Class<?> objectType, IdType... keys) throws DataBaseException {
		checkNull(objectType, keys);
		execute(hibernate -> {
			Hql hql = new Hql(objectType, null);
			// The identifier property comes from the Hibernate metadata, so an unmapped type gives
			// 407.
			String key = "t0." + metadata(hibernate, objectType).getIdentifierPropertyName();
			// All keys go into one list parameter expanded by setParameterList;
			// delete(Person.class, 1, 2) runs delete from Person t0 where t0.id in (:p0) for an
			// identifier named id.
			return hql.create(hibernate,
					"delete" + hql.from() + " where " + key + " in (" + hql.parameter(Arrays.asList(keys)) + ")")
					.executeUpdate();
		});
	}

	@Override
	public void delete(Class<?> objectType, IQuery queryObject) throws DataBaseException {
		checkNull(objectType);
		execute(hibernate -> {
			Hql hql = new Hql(objectType, queryObject);
			// Without a queryObject there is no where clause and every row of the type is deleted.
			return hql.create(hibernate, "delete" + hql.from() + hql.where).executeUpdate();
		});
	}

	@Override
	public <Type, IdType extends Serializable> Type selectOne(Class<?> objectType, IdType key)
			throws DataBaseException {
		checkNull(objectType, key);
		// Loads by primary key without HQL; Hibernate's get gives null when no row has the key.
		return (Type) execute(hibernate -> hibernate.get(objectType, key));
	}

	@Override
	public <Type> List<Type> selectList(Class<?> objectType, IQuery queryObject) throws DataBaseException {
		return selectList(objectType, queryObject, false);
	}

	@Override
	public <Type> List<Type> selectList(Class<?> objectType, IQuery queryObject, boolean distinct)
			throws DataBaseException {
		checkNull(objectType);
		// Selects whole entities; distinct matters when criteria name other entity types, because
		// each of them joins the from clause as a cross product.
		return execute(hibernate -> (List<Type>) new Hql(objectType, queryObject).list(hibernate,
				distinct ? "distinct t0" : "t0", ""));
	}

	@Override
	public <Type> List<Type> selectList(Class<?> objectType, Map<String, CriterionProperty> criterionProperties,
			IQuery queryObject) throws DataBaseException {
		return selectList(objectType, criterionProperties, queryObject, false);
	}

	@Override
	public <Type> List<Type> selectList(Class<?> objectType, Map<String, CriterionProperty> criterionProperties,
			IQuery queryObject, boolean distinct) throws DataBaseException {
		checkNull(objectType, criterionProperties);
		return execute(hibernate -> {
			Hql hql = new Hql(objectType, queryObject);
			List<String> columns = new ArrayList<String>();
			List<Field> fields = new ArrayList<Field>();
			// Columns and fields are built in the same loop, so the i-th selected column fills the
			// i-th field, in the map's iteration order.
			for (Map.Entry<String, CriterionProperty> property : criterionProperties.entrySet()) {
				// A property of another type adds that type to the from clause under the next
				// alias.
				columns.add(hql.property(property.getValue()));
				// The map key must name a field declared on objectType itself; a missing field
				// gives 405.
				fields.add(field(objectType, field -> field.getName().equals(property.getKey())));
			}
			// Each row becomes a new objectType with only the selected fields set.
			return fill(objectType, fields, hql.list(hibernate, (distinct ? "distinct " : "") + String.join(", ", columns), ""));
		});
	}

	@Override
	public Long count(Class<?> objectType, IQuery queryObject) throws DataBaseException {
		checkNull(objectType);
		// count(*) yields one row, whose value Hibernate returns as a Long.
		return execute(hibernate -> (Long) new Hql(objectType, queryObject).list(hibernate, "count(*)", "").get(0));
	}

	@Override
	public <Type> List<Type> group(Class<?> objectType, Class<?> resultType, List<GroupProperty> groupProperties,
			List<CriterionProperty> criterionProperties, IQuery queryObject) throws DataBaseException {
		checkNull(objectType, resultType, groupProperties, criterionProperties);
		return execute(hibernate -> {
			Hql hql = new Hql(objectType, queryObject);
			List<String> columns = new ArrayList<String>();
			List<String> groups = new ArrayList<String>();
			List<Field> fields = new ArrayList<Field>();
			for (GroupProperty property : groupProperties) {
				String column = hql.property(property);
				// An operation other than None is written as its lowercased name around the
				// column, so Sum gives sum(t0.age).
				columns.add(property.getOperation() == GroupOperation.None ? column
						: property.getOperation().name().toLowerCase() + "(" + column + ")");
				// The target is the field whose DaoMethod names the property's simple class name
				// and property name; without one the call gives 405.
				fields.add(field(resultType, field -> {
					DaoMethod method = field.getAnnotation(DaoMethod.class);
					return method != null && method.objectName().equals(property.getObjectType().getSimpleName())
							&& method.propertyName().equals(property.getPropertyName());
				}));
			}
			for (CriterionProperty property : criterionProperties) {
				groups.add(hql.property(property));
			}
			// With no group properties there is no group by. Grouping persons by city with Sum of
			// age runs select t0.city, sum(t0.age) from Person t0 group by t0.city, giving rows
			// such as Paris with 80.
			return fill(resultType, fields, hql.list(hibernate, String.join(", ", columns),
					groups.isEmpty() ? "" : " group by " + String.join(", ", groups)));
		});
	}

	/**
	 * One call's work on a Hibernate session.
	 */
	private interface Work<Result> {
		/**
		 * May throw DataBaseException directly; run converts runtime exceptions.
		 */
		Result run(Session hibernate) throws DataBaseException;
	}

	/**
	 * Runs the work on the caller's session, or with autoSession in a session and transaction of its
	 * own.
	 */
	private <Result> Result execute(Work<Result> work) throws DataBaseException {
		// In the caller's session no transaction is begun, committed or rolled back, and the
		// session is left open.
		if (!autoSession) {
			// A missing session, one that is not a DbSession, or a closed one gives 401.
			if (!(session instanceof DbSession) || !((DbSession) session).getSession().isOpen()) {
				throw error(DataBaseException._401);
			}
			return run(work, ((DbSession) session).getSession());
		}
		// A fresh session per call means no entity state is shared between calls.
		DbSession own = (DbSession) sessionFactory.getSession();
		try {
			own.beginTransaction();
			Result result = run(work, own.getSession());
			// A failing commit also throws DataBaseException, so it reaches the rollback below.
			own.commit();
			return result;
		} catch (DataBaseException e) {
			// run has already turned runtime failures into DataBaseException, so any failure of
			// the work lands here and undoes the transaction.
			own.rollback();
			throw e;
		} finally {
			// Closed on success and on failure, since this call owns the session.
			own.getSession().close();
		}
	}

	private static <Result> Result run(Work<Result> work, Session hibernate) throws DataBaseException {
		try {
			return work.run(hibernate);
		} catch (RuntimeException e) {
			// Any Hibernate or reflection runtime failure becomes 403, with the cause kept.
			throw new DataBaseException(e, DataBaseException._403);
		}
	}

	private static DataBaseException error(DataBaseExceptionCode code) {
		// The message is the code's own description.
		return new DataBaseException(code.getDesc(), code);
	}

	private static void checkNull(Object... parameters) throws DataBaseException {
		// parameters is null when a caller passes a null array as the whole varargs. Only
		// top-level values are checked, not the elements of an array passed as one argument.
		if (parameters == null || Arrays.asList(parameters).contains(null)) {
			throw error(DataBaseException._402);
		}
	}

	private static ClassMetadata metadata(Session hibernate, Class<?> objectType) throws DataBaseException {
		ClassMetadata metadata = hibernate.getSessionFactory().getClassMetadata(objectType);
		// Unmapped types and types without an identifier property give 407.
		if (metadata == null || metadata.getIdentifierPropertyName() == null) {
			throw error(DataBaseException._407);
		}
		return metadata;
	}

	private static Field field(Class<?> type, Predicate<Field> match) throws DataBaseException {
		// Only fields declared on the type itself are searched, not inherited ones, and the first
		// match wins.
		for (Field field : type.getDeclaredFields()) {
			if (match.test(field)) {
				// Made accessible so fill can set private fields.
				field.setAccessible(true);
				return field;
			}
		}
		throw error(DataBaseException._405);
	}

	/**
	 * Puts each row's values into new objects of the type, the i-th value into the i-th field.
	 */
	private static <Type> List<Type> fill(Class<?> type, List<Field> fields, List<Object> rows)
			throws DataBaseException {
		List<Type> results = new ArrayList<Type>();
		try {
			for (Object row : rows) {
				// A single-column select returns plain values rather than arrays, so each value is
				// wrapped as a one-element row.
				Object[] values = row instanceof Object[] ? (Object[]) row : new Object[] { row };
				// Needs a no-argument constructor; a missing or failing one gives 405.
				Object result = type.getDeclaredConstructor().newInstance();
				for (int i = 0; i < values.length; i++) {
					// A value of the wrong type makes set throw IllegalArgumentException, which
					// run reports as 403.
					fields.get(i).set(result, values[i]);
				}
				results.add((Type) result);
			}
		} catch (ReflectiveOperationException e) {
			throw new DataBaseException(e, DataBaseException._405);
		}
		return results;
	}

	/**
	 * The HQL of one call: an alias for each entity type met (the queried type is t0), a named
	 * parameter for each value, and the where and order by clauses of the criteria.
	 */
	private static class Hql {
		/**
		 * Insertion order keeps t0 first in the from clause and numbers the aliases by first
		 * appearance.
		 */
		private Map<Class<?>, String> aliases = new LinkedHashMap<Class<?>, String>();
		/**
		 * Each name is taken from the current size, so names are unique; binding is by name, so
		 * the map's order does not matter.
		 */
		private Map<String, Object> parameters = new HashMap<String, Object>();
		/**
		 * Null when no query was given, and then list applies no paging.
		 */
		private ICriteria criteria;
		private String where = "";
		private String orderBy = "";

		/**
		 * Criterions are rendered before order keys, so types are aliased in that order.
		 */
		private Hql(Class<?> objectType, IQuery queryObject) throws DataBaseException {
			aliases.put(objectType, "t0");
			if (queryObject == null) {
				return;
			}
			if (!(queryObject instanceof ICriteria)) {
				// Any IQuery that is not an ICriteria gives 404.
				throw error(DataBaseException._404);
			}
			criteria = (ICriteria) queryObject;
			List<String> conditions = new ArrayList<String>();
			for (ICriterion criterion : criteria.getCriterions()) {
				conditions.add(expression(criterion));
			}
			List<String> keys = new ArrayList<String>();
			for (IOrder order : criteria.getOrders()) {
				for (OrderProperty key : order.getOrderProperties()) {
					// Only Boolean.TRUE sorts descending; null and false sort ascending.
					keys.add(property(key) + (Boolean.TRUE.equals(key.getDesc()) ? " desc" : ""));
				}
			}
			where = conditions.isEmpty() ? "" : " where " + String.join(" and ", conditions);
			// Top-level criterions are joined with and. The order by is kept apart so list can put
			// the group by before it.
			orderBy = keys.isEmpty() ? "" : " order by " + String.join(", ", keys);
		}

		private String property(CriterionProperty property) {
			// The alias is computed from the size before insertion, so the second type met gets t1
			// and the third t2; a type already met keeps its alias.
			String alias = aliases.computeIfAbsent(property.getObjectType(), type -> "t" + aliases.size());
			return alias + "." + property.getPropertyName();
		}

		private String parameter(Object value) {
			// Every value gets a new name, even one equal to an earlier value.
			String name = "p" + parameters.size();
			parameters.put(name, value);
			return ":" + name;
		}

		private String expression(ICriterion criterion) throws DataBaseException {
			// CriterionBetween, CriterionLike and CriterionIn extend CriterionProperty, so they
			// must be tested before it or they would render as a bare property.
			if (criterion instanceof CriterionBetween) {
				CriterionBetween between = (CriterionBetween) criterion;
				return property(between) + " between " + parameter(between.getValue1()) + " and "
						+ parameter(between.getValue2());
			}
			if (criterion instanceof CriterionLike) {
				return property((CriterionLike) criterion) + " like " + parameter(((CriterionLike) criterion).getValue());
			}
			if (criterion instanceof CriterionIn) {
				CriterionIn in = (CriterionIn) criterion;
				// The string array becomes a list, which create binds with setParameterList.
				return property(in) + " in (" + parameter(Arrays.asList(in.getValue())) + ")";
			}
			if (criterion instanceof CriterionProperty) {
				// A bare property serves as an operand of a comparison, such as either side of a
				// join condition.
				return property((CriterionProperty) criterion);
			}
			if (criterion instanceof CriterionPropertyValue) {
				return parameter(((CriterionPropertyValue) criterion).getPropertyValue());
			}
			if (criterion instanceof CriterionEq) {
				CriterionEq eq = (CriterionEq) criterion;
				// Comparisons recurse into both operands, which may be properties, values or
				// nested criteria.
				return expression(eq.getCriterion1()) + " = " + expression(eq.getCriterion2());
			}
			if (criterion instanceof CriterionGt) {
				CriterionGt gt = (CriterionGt) criterion;
				return expression(gt.getCriterion1()) + " > " + expression(gt.getCriterion2());
			}
			if (criterion instanceof CriterionGe) {
				CriterionGe ge = (CriterionGe) criterion;
				return expression(ge.getCriterion1()) + " >= " + expression(ge.getCriterion2());
			}
			if (criterion instanceof CriterionLt) {
				CriterionLt lt = (CriterionLt) criterion;
				return expression(lt.getCriterion1()) + " < " + expression(lt.getCriterion2());
			}
			if (criterion instanceof CriterionLe) {
				CriterionLe le = (CriterionLe) criterion;
				return expression(le.getCriterion1()) + " <= " + expression(le.getCriterion2());
			}
			if (criterion instanceof CriterionAnd) {
				CriterionAnd and = (CriterionAnd) criterion;
				// Parentheses keep an and or or group intact when it is joined with the other
				// criterions by and.
				return "(" + expression(and.getCriterion1()) + " and " + expression(and.getCriterion2()) + ")";
			}
			if (criterion instanceof CriterionOr) {
				CriterionOr or = (CriterionOr) criterion;
				return "(" + expression(or.getCriterion1()) + " or " + expression(or.getCriterion2()) + ")";
			}
			// Any other criterion type gives 404.
			throw error(DataBaseException._404);
		}

		/**
		 * The from clause naming every type met so far by its class name and alias.
		 */
		private String from() {
			List<String> types = new ArrayList<String>();
			for (Map.Entry<Class<?>, String> alias : aliases.entrySet()) {
				// Types are named by fully qualified class name, and several types form a cross
				// product that only the where clause filters.
				types.add(alias.getKey().getName() + " " + alias.getValue());
			}
			// Must be called after every property of the statement has been rendered, since
			// rendering can add aliases.
			return " from " + String.join(", ", types);
		}

		private Query<?> create(Session hibernate, String statement) {
			Query<?> query = hibernate.createQuery(statement);
			for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
				// Collections come from in criteria and key lists, and they must be expanded with
				// setParameterList.
				if (parameter.getValue() instanceof Collection) {
					query.setParameterList(parameter.getKey(), (Collection<?>) parameter.getValue());
				} else {
					query.setParameter(parameter.getKey(), parameter.getValue());
				}
			}
			return query;
		}

		private List<Object> list(Session hibernate, String columns, String groupBy) {
			// Clauses follow the order select, from, where, group by, order by.
			Query<?> query = create(hibernate, "select " + columns + from() + where + groupBy + orderBy);
			// -1 marks an unset first result or maximum.
			if (criteria != null && criteria.getFirstResult() != -1) {
				query.setFirstResult(criteria.getFirstResult());
			}
			if (criteria != null && criteria.getMaxResults() != -1) {
				query.setMaxResults(criteria.getMaxResults());
			}
			return (List<Object>) query.list();
		}
	}
}

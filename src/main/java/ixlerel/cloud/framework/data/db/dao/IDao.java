package ixlerel.cloud.framework.data.db.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import ixlerel.cloud.framework.data.db.dao.criteria.CriterionProperty;
import ixlerel.cloud.framework.data.db.dao.criteria.GroupProperty;
import ixlerel.cloud.framework.data.db.dao.criteria.IQuery;
import ixlerel.cloud.framework.data.db.dao.datasource.DataBaseException;
import ixlerel.cloud.framework.data.db.dao.datasource.IDbSession;

/**
 * IDao provides the script load and save data and query methods, is the
 * data source read and write operations of the assembly line.
 */
public interface IDao {

	/**
	 * Gets whether to automatically open a new session. when the value is
	 * true, DAO will have to carry out a data access operation to session is
	 * open, have a return.
	 * 
	 * @return whether to automatically open a new session
	 */
	boolean getAutoSession();

	/**
	 * Sets whether to automatically open a new session. when the value is
	 * true, DAO will have to carry out a data access operation to session is
	 * open, have a return.
	 * 
	 * @param value
	 *            whether to automatically open a new session
	 */
	void setAutoSession(boolean value);

	/**
	 * Gets the session.
	 * 
	 * @return session
	 * @throws DataBaseException
	 */
	IDbSession getSession() throws DataBaseException;

	/**
	 * Sets the session.
	 * 
	 * @param session
	 *            session needs to be set up
	 */
	void setSession(IDbSession session);

	/**
	 * Insert the object into the database.
	 * 
	 * @param objects
	 *            objects needs to be added
	 * @throws DataBaseException
	 */
	<Type> void insert(Type... objects) throws DataBaseException;

	/**
	 * Update the object to the database.
	 * 
	 * @param objects
	 *            object needs to be updated
	 * @throws DataBaseException
	 */
	<Type> void update(Type... objects) throws DataBaseException;

	/**
	 * Updates the matched properties of the matched object in the database.
	 * 
	 * @param objectType
	 *            the object type needs to be updated
	 * @param propertyValues
	 *            the property value needs to be updated
	 * @param queryObject
	 *            the set conditions are updated
	 * @throws DataBaseException
	 */
	void update(Class<?> objectType, Map<String, Object> propertyValues, IQuery queryObject) throws DataBaseException;

	/**
	 * Deletes the object from the database.
	 * 
	 * @param objectType
	 *            the object type needs to be deleted
	 * @param keys
	 *            object primary key array
	 * @throws DataBaseException
	 */
	<IdType> void delete(Class<?> objectType, IdType... keys) throws DataBaseException;

	/**
	 * Deletes the matched object with the specified query condition.
	 * 
	 * @param objectType
	 *            the object type needs to be deleted
	 * @param queryObject
	 *            the set conditions are deleted
	 * @throws DataBaseException
	 */
	void delete(Class<?> objectType, IQuery queryObject) throws DataBaseException;

	/**
	 * To search the database, get an object.
	 * 
	 * @param objectType
	 *            the type of the query
	 * @param key
	 *            primary key query
	 * @return object queried
	 * @throws DataBaseException
	 */
	<Type, IdType extends Serializable> Type selectOne(Class<?> objectType, IdType key) throws DataBaseException;

	/**
	 * To search the database, get the list of objects.
	 * 
	 * @param objectType
	 *            the type of the query
	 * @param queryObject
	 *            the query condition
	 * @return the object list meet the conditions
	 * @throws DataBaseException
	 */
	<Type> List<Type> selectList(Class<?> objectType, IQuery queryObject) throws DataBaseException;

	/**
	 * To search the database, get the list of objects.
	 * 
	 * @param objectType
	 *            the type of the query
	 * @param queryObject
	 *            the query condition
	 * @param distinct
	 *            if or not to distinct
	 * @return the object list meet the conditions
	 * @throws DataBaseException
	 */
	<Type> List<Type> selectList(Class<?> objectType, IQuery queryObject, boolean distinct) throws DataBaseException;

	/**
	 * To search the database, get the list of objects.
	 * 
	 * @param objectType
	 *            the type of the query
	 * @param criterionProperties
	 *            the type of the attribute
	 * @param queryObject
	 *            query conditions
	 * @return the object list meet the conditions
	 * @throws DataBaseException
	 */
	<Type> List<Type> selectList(Class<?> objectType, Map<String, CriterionProperty> criterionProperties,
			IQuery queryObject) throws DataBaseException;

	/**
	 * To search the database, get the list of objects.
	 * 
	 * @param objectType
	 *            the type of the query
	 * @param criterionProperties
	 *            the type of the attribute
	 * @param queryObject
	 *            query conditions
	 * @param distinct
	 *            if or not to distinct
	 * @return the object list meet the conditions
	 * @throws DataBaseException
	 */
	<Type> List<Type> selectList(Class<?> objectType, Map<String, CriterionProperty> criterionProperties,
			IQuery queryObject, boolean distinct) throws DataBaseException;

	/**
	 * To search number of database items.
	 * 
	 * @param objectType
	 *            the type of the query
	 * @param queryObject
	 *            the query condition
	 * @return the number of items meet the conditions.
	 * @throws DataBaseException
	 */
	Long count(Class<?> objectType, IQuery queryObject) throws DataBaseException;

	/**
	 * To search the database, get the list of objects.
	 * 
	 * @param objectType
	 *            the type of the query
	 * @param resultType
	 *            the result type of the query
	 * @param groupProperties
	 *            the group property of the query
	 * @param criterionProperties
	 *            the type of the attribute
	 * @param queryObject
	 *            query conditions
	 * @return the object list meet the conditions
	 * @throws DataBaseException
	 */
	<Type> List<Type> group(Class<?> objectType, Class<?> resultType, List<GroupProperty> groupProperties,
			List<CriterionProperty> criterionProperties, IQuery queryObject) throws DataBaseException;
}

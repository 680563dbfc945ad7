package ixlerel.cloud.framework.data.db.dao.criteria;

import java.util.List;

/**
 * To ICriteria is the result of query execution, the abstract class in
 * Criteria to query the database each items.
 */
public interface ICriteria extends IQuery {

	/**
	 * Add condition.
	 * 
	 * @param criterion
	 *            adding conditions
	 */
	void add(ICriterion criterion);

	/**
	 * Query the result sorting.
	 * 
	 * @param order
	 *            sorting
	 */
	void addOrder(IOrder order);

	/**
	 * Set the start of records.
	 * 
	 * @param index
	 *            start of records
	 */
	void setFirstResult(int index);

	/**
	 * Sets the maximum query entry.
	 * 
	 * @param count
	 *            the maximum number of entry
	 */
	void setMaxResults(int count);

	/**
	 * Returns the query was added conditions.
	 * 
	 * @return the list of query condition
	 */
	List<ICriterion> getCriterions();

	/**
	 * Returns the query was added sorting.
	 * 
	 * @return list of sorted query
	 */
	List<IOrder> getOrders();

	/**
	 * To access the start of query.
	 * 
	 * @return start of query
	 */
	int getFirstResult();

	/**
	 * To access the maximum number of query.
	 * 
	 * @return the maximum number of query
	 */
	int getMaxResults();
}

package ixlerel.cloud.framework.data.db.dao.criteria;

import java.util.List;

/**
 * Query result is sorted, realized by IOrder interface of <code>VCS</code>
 * query interface.
 */
public interface IOrder {

	/**
	 * Add sorting conditions.
	 * 
	 * @param objectType
	 *            the class being sorted
	 * @param propertyName
	 *            Properties need sorting
	 * @param desc
	 *            Sorting from large to small
	 */
	void add(Class<?> objectType, String propertyName, Boolean desc);

	/**
	 * Returns access to sort attribute of set.
	 * 
	 * @return the attribute of order
	 */
	List<OrderProperty> getOrderProperties();
}

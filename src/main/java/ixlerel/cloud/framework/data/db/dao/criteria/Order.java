/*
 * Collects sort keys in insertion order, each pairing an entity type, a property name and a
 * descending flag.
 */
package ixlerel.cloud.framework.data.db.dao.criteria;

import java.util.ArrayList;
import java.util.List;

/**
 * To Order implement the IOder interface, sort the query objects.
 */
public class Order implements IOrder {

	private List<OrderProperty> orderProperties;

	public Order() {
		orderProperties = new ArrayList<OrderProperty>();
	}

	@Override
	public void add(Class<?> objectType, String propertyName, Boolean desc) {
		// Appends without checking for duplicates, so the same property can appear more than once.
		orderProperties.add(new OrderProperty(objectType, propertyName, desc));
	}

	@Override
	public List<OrderProperty> getOrderProperties() {
		return orderProperties;
	}
}

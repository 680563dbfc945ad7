package ixlerel.cloud.framework.data.db.dao.example;

import ixlerel.cloud.framework.data.db.dao.DaoMethod;

/**
 * One row of a grouped query: a city and the sum of its people's ages.
 */
public class CityAges {
	@DaoMethod(objectName = "Person", propertyName = "city")
	public String city;
	@DaoMethod(objectName = "Person", propertyName = "age")
	public Long ages;

	@Override
	public String toString() {
		return city + " " + ages;
	}
}

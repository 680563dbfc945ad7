package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * A value compared with a property in the Query Framework
 */
public class CriterionPropertyValue implements ICriterion {
	private Object propertyValue;

	public Object getPropertyValue() {
		return propertyValue;
	}

	/**
	 * Construct a value.
	 * 
	 * @param propertyValue
	 */
	public CriterionPropertyValue(Object propertyValue) {
		this.propertyValue = propertyValue;
	}
}

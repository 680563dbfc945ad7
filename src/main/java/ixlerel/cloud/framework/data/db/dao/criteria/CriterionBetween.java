package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * Implemented the <code>between</code> in the Query Framework
 */
public class CriterionBetween extends CriterionProperty {
	private Object value1;
	private Object value2;

	public Object getValue1() {
		return value1;
	}

	public Object getValue2() {
		return value2;
	}

	/**
	 * Construct a <tt>between</tt> condition on a property.
	 * 
	 * @param objectType
	 * @param propertyName
	 * @param value1
	 * @param value2
	 */
	public CriterionBetween(Class<?> objectType, String propertyName, Object value1, Object value2) {
		super(objectType, propertyName);
		this.value1 = value1;
		this.value2 = value2;
	}
}

package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * Implemented the <code>in</code> in the Query Framework
 */
public class CriterionIn extends CriterionProperty {
	private String[] value;

	public String[] getValue() {
		return value;
	}

	/**
	 * Construct an <tt>in</tt> condition on a property.
	 * 
	 * @param objectType
	 * @param propertyName
	 * @param value
	 */
	public CriterionIn(Class<?> objectType, String propertyName, String... value) {
		super(objectType, propertyName);
		this.value = value;
	}
}

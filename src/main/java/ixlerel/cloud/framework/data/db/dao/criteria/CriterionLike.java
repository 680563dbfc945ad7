package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * Implemented the <code>like</code> in the Query Framework
 */
public class CriterionLike extends CriterionProperty {
	private String value;

	public String getValue() {
		return value;
	}

	/**
	 * Construct a <tt>like</tt> condition on a property; the value holds its own wildcards.
	 * 
	 * @param objectType
	 * @param propertyName
	 * @param value
	 */
	public CriterionLike(Class<?> objectType, String propertyName, String value) {
		super(objectType, propertyName);
		this.value = value;
	}
}

package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * A property of an entity type in the Query Framework
 */
public class CriterionProperty implements ICriterion {
	private Class<?> objectType;
	private String propertyName;

	public Class<?> getObjectType() {
		return objectType;
	}

	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Construct the property <tt>propertyName</tt> of <tt>objectType</tt>.
	 * 
	 * @param objectType
	 * @param propertyName
	 */
	public CriterionProperty(Class<?> objectType, String propertyName) {
		this.objectType = objectType;
		this.propertyName = propertyName;
	}
}

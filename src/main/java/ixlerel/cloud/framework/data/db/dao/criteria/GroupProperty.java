package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * One selected column of a grouped query and its aggregate function.
 */
public class GroupProperty extends CriterionProperty {
	private GroupOperation operation;

	public GroupOperation getOperation() {
		return operation;
	}

	/**
	 * Construct a selected column; <tt>None</tt> selects the plain property.
	 * 
	 * @param objectType
	 * @param propertyName
	 * @param operation
	 */
	public GroupProperty(Class<?> objectType, String propertyName, GroupOperation operation) {
		super(objectType, propertyName);
		this.operation = operation;
	}
}

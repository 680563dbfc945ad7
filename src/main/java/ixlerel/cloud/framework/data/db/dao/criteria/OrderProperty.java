package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * One sort key of an Order.
 */
public class OrderProperty extends CriterionProperty {
	private Boolean desc;

	public Boolean getDesc() {
		return desc;
	}

	/**
	 * Construct a sort key; <tt>desc</tt> null or false sorts from small to large.
	 * 
	 * @param objectType
	 * @param propertyName
	 * @param desc
	 */
	public OrderProperty(Class<?> objectType, String propertyName, Boolean desc) {
		super(objectType, propertyName);
		this.desc = desc;
	}
}

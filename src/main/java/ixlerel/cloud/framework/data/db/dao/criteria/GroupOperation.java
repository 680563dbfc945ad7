package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * This enumeration contain the aggregate function type.
 */
public enum GroupOperation {

	/**
	 * None is the first constant, so reordering these changes every ordinal().
	 */
	None, Sum, Count, Avg, Max, Min
}

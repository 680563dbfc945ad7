/*
 * Static factories build query condition trees. Each comparison comes in two forms: one wraps two
 * existing conditions, the other pairs a property of an entity type with a literal value. and and
 * or combine two conditions into a new node. The comparison and combining nodes built here store
 * their two operands without evaluating them.
 */
package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * Restrictions is the tool class, to query filter classes and methods
 * containing some conditions of static words.
 */
public class Restrictions {

	public static ICriterion eq(ICriterion criterion1, ICriterion criterion2) {
		return new CriterionEq(criterion1, criterion2);
	}

	/**
	 * For type T, property "age" and value 30, the left operand is a property reference to T's age
	 * and the right operand holds 30. gt, ge, lt and le below follow the same left/right layout.
	 */
	public static ICriterion eq(Class<?> objectType, String propertyName, Object propertyValue) {
		return new CriterionEq(new CriterionProperty(objectType, propertyName), new CriterionPropertyValue(
				propertyValue));
	}

	public static ICriterion gt(ICriterion criterion1, ICriterion criterion2) {
		return new CriterionGt(criterion1, criterion2);
	}

	public static ICriterion gt(Class<?> objectType, String propertyName, Object propertyValue) {
		return new CriterionGt(new CriterionProperty(objectType, propertyName), new CriterionPropertyValue(
				propertyValue));
	}

	public static ICriterion ge(ICriterion criterion1, ICriterion criterion2) {
		return new CriterionGe(criterion1, criterion2);
	}

	public static ICriterion ge(Class<?> objectType, String propertyName, Object propertyValue) {
		return new CriterionGe(new CriterionProperty(objectType, propertyName), new CriterionPropertyValue(
				propertyValue));
	}

	public static ICriterion lt(ICriterion criterion1, ICriterion criterion2) {
		return new CriterionLt(criterion1, criterion2);
	}

	public static ICriterion lt(Class<?> objectType, String propertyName, Object propertyValue) {
		return new CriterionLt(new CriterionProperty(objectType, propertyName), new CriterionPropertyValue(
				propertyValue));
	}

	public static ICriterion le(ICriterion criterion1, ICriterion criterion2) {
		return new CriterionLe(criterion1, criterion2);
	}

	public static ICriterion le(Class<?> objectType, String propertyName, Object propertyValue) {
		return new CriterionLe(new CriterionProperty(objectType, propertyName), new CriterionPropertyValue(
				propertyValue));
	}

	/**
	 * Both bounds are passed unchanged in argument order; nothing here enforces that value1 is
	 * below value2.
	 */
	public static ICriterion between(Class<?> objectType, String propertyName, Object value1, Object value2) {
		return new CriterionBetween(objectType, propertyName, value1, value2);
	}

	public static ICriterion like(Class<?> objectType, String propertyName, String value) {
		return new CriterionLike(objectType, propertyName, value);
	}

	/**
	 * The varargs array is passed as is; a call with no values yields an empty array, not null.
	 */
	public static ICriterion in(Class<?> objectType, String propertyName, String... value) {
		return new CriterionIn(objectType, propertyName, value);
	}

	/**
	 * Longer chains come from nesting: and(a, and(b, c)) expresses a AND b AND c.
	 */
	public static ICriterion and(ICriterion criterion1, ICriterion criterion2) {
		return new CriterionAnd(criterion1, criterion2);
	}

	public static ICriterion or(ICriterion criterion1, ICriterion criterion2) {
		return new CriterionOr(criterion1, criterion2);
	}
}

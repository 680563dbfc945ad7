package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * Implemented the <code>equal</code> in the Query Framework
 */
public class CriterionEq implements ICriterion {
	private ICriterion criterion1;
	private ICriterion criterion2;

	public ICriterion getCriterion1() {
		return criterion1;
	}

	public void setCriterion1(ICriterion criterion) {
		this.criterion1 = criterion;
	}

	public ICriterion getCriterion2() {
		return criterion2;
	}

	public void setCriterion2(ICriterion criterion) {
		this.criterion2 = criterion;
	}

	/**
	 * Construct a <tt>equal</tt> condition between two criteria.
	 * 
	 * @param criterion1
	 * @param criterion2
	 */
	public CriterionEq(ICriterion criterion1, ICriterion criterion2) {
		// Operands are stored as given, with no null check. Restrictions always puts the property
		// first and the value second.
		this.criterion1 = criterion1;
		this.criterion2 = criterion2;
	}
}

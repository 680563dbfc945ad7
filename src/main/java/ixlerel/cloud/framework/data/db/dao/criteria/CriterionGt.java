package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * Implemented the <code>greater than</code> in the Query Framework
 */
public class CriterionGt implements ICriterion {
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
	 * Construct a <tt>greater than</tt> condition between two criteria.
	 * 
	 * @param criterion1
	 * @param criterion2
	 */
	public CriterionGt(ICriterion criterion1, ICriterion criterion2) {
		// criterion1 is the left side, so Restrictions.gt builds "property greater than value".
		// Swapping the operands reverses the test.
		this.criterion1 = criterion1;
		this.criterion2 = criterion2;
	}
}

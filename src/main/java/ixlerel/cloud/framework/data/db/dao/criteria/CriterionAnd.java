package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * Implemented the <code>And</code> in the Query Framework
 */
public class CriterionAnd implements ICriterion {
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
	 * <code>and</code> set a ICriterion <code>and</code> another ICriterion
	 * 
	 * @param criterion1
	 * @param criterion2
	 */
	public CriterionAnd(ICriterion criterion1, ICriterion criterion2) {
		// Operands are stored as given, with no null check. The setters can replace either one
		// after construction.
		this.criterion1 = criterion1;
		this.criterion2 = criterion2;
	}
}

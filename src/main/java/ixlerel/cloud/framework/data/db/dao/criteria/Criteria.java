package ixlerel.cloud.framework.data.db.dao.criteria;

import java.util.ArrayList;
import java.util.List;

/**
 * Criteria is the object that is used pass query conditions of the new session
 * when use VCS library to query the database.
 */
public class Criteria implements ICriteria {

	private List<ICriterion> criterions;
	private List<IOrder> orders;
	private int index;
	private int count;

	public Criteria() {
		this.criterions = new ArrayList<ICriterion>();
		this.orders = new ArrayList<IOrder>();
		// Both start at -1 and stay there until setFirstResult or setMaxResults is called. Neither
		// setter checks its range.
		this.index = -1;
		this.count = -1;
	}

	@Override
	public void add(ICriterion criterion) {
		this.criterions.add(criterion);
	}

	@Override
	public void addOrder(IOrder order) {
		this.orders.add(order);
	}

	@Override
	public void setFirstResult(int index) {
		this.index = index;
	}

	@Override
	public void setMaxResults(int count) {
		this.count = count;
	}

	@Override
	public List<ICriterion> getCriterions() {
		// Returns the live list, not a copy, so adding to it changes this query directly.
		return criterions;
	}

	@Override
	public List<IOrder> getOrders() {
		return orders;
	}

	@Override
	public int getFirstResult() {
		return index;
	}

	@Override
	public int getMaxResults() {
		return count;
	}
}

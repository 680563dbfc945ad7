package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * The ICriterion is <code>VCS</code> implemented in its own special tag
 * interface, one of the query condition to query the database.
 */
public interface ICriterion {

}

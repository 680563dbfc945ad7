package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * Implements the ORM architecture access relational database by executing query
 * directly corresponding database language.
 */
public interface IHqlQuery extends IQuery {

}

package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * Implements the ORM architecture access relational database by standard SQL
 * statement
 */
public interface ISqlQuery extends IQuery {

}

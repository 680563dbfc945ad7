package ixlerel.cloud.framework.data.db.dao.criteria;

/**
 * VCS the query interface is the way ORM architecture read from relational
 * database, following ICriteria and IHqlQuery.
 */
public interface IQuery
{

}

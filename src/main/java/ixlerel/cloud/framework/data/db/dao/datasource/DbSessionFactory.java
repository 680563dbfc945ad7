/*
 * Opens a new Hibernate session from the given factory on each call, wraps it in a DbSession, and
 * turns failures to open into DataBaseException 403.
 */
package ixlerel.cloud.framework.data.db.dao.datasource;

import org.hibernate.SessionFactory;

/**
 * Opens database sessions from the caller's Hibernate session factory.
 */
public class DbSessionFactory implements IDbSessionFactory {

	private SessionFactory sessionFactory;

	public DbSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	public IDbSession getSession() throws DataBaseException {
		try {
			// Each call returns a new session, and whoever receives it must close it.
			return new DbSession(sessionFactory.openSession());
		} catch (RuntimeException e) {
			throw new DataBaseException(e, DataBaseException._403);
		}
	}
}

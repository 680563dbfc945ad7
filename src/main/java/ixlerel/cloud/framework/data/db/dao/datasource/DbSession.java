package ixlerel.cloud.framework.data.db.dao.datasource;

import org.hibernate.Session;

/**
 * A database session over one Hibernate session; Hibernate failures become DataBaseException 403.
 */
public class DbSession implements IDbSession {

	private Session session;

	public DbSession(Session session) {
		this.session = session;
	}

	/**
	 * Gets the Hibernate session this session wraps.
	 * 
	 * @return the Hibernate session
	 */
	public Session getSession() {
		return session;
	}

	@Override
	public void beginTransaction() throws DataBaseException {
		run(session::beginTransaction);
	}

	@Override
	public void commit() throws DataBaseException {
		run(() -> session.getTransaction().commit());
	}

	@Override
	public void rollback() throws DataBaseException {
		run(() -> session.getTransaction().rollback());
	}

	@Override
	public void clear() throws DataBaseException {
		run(session::clear);
	}

	private static void run(Runnable action) throws DataBaseException {
		try {
			action.run();
		} catch (RuntimeException e) {
			throw new DataBaseException(e, DataBaseException._403);
		}
	}
}

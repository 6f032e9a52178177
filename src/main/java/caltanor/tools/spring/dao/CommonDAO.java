/*
 * Runs raw SQL through a SessionFactory. execute wraps each call in a newly opened session and
 * transaction. It commits on success, rolls back on a runtime exception and closes the session in
 * every case.
 */
package caltanor.tools.spring.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;

/**
 * 在SessionFactory上执行SQL，每次调用使用自己的Session和事务
 */
public class CommonDAO {
	private SessionFactory sessionFactory;

	public CommonDAO(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * 查询结果的每一行为Object[]
	 */
	public List findBySql(String sql) {
		return execute(session -> {
			List result = new ArrayList();
			for (Object row : session.createSQLQuery(sql).list()) {
				// A single-column query returns bare values, so each one is wrapped to keep every
				// row an Object[].
				result.add(row instanceof Object[] ? row : new Object[] { row });
			}
			return result;
		});
	}

	/**
	 * @return 语句影响的行数
	 */
	public int executeSql(String sql) {
		return execute(session -> session.createSQLQuery(sql).executeUpdate());
	}

	private <T> T execute(Function<Session, T> work) {
		Session session = sessionFactory.openSession();
		Transaction transaction = session.beginTransaction();
		try {
			// Only a RuntimeException causes a rollback; the session is closed in the finally
			// block either way.
			T result = work.apply(session);
			transaction.commit();
			return result;
		} catch (RuntimeException e) {
			transaction.rollback();
			throw e;
		} finally {
			session.close();
		}
	}
}

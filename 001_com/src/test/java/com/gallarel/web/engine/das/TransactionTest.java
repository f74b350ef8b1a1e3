/*
 * Exercises the default data source's transaction manager, taken once from DataSourceConfig,
 * against the Item entity mapped in the engine's H2 database. Each test opens a status with
 * getTransaction and works through the Hibernate session that HibernateSessionUtils returns for
 * the same data source name. Each status is then ended with commit or rollback, and sessions are
 * used only while a status is open. Queries go through QueryCriteria, which QueryCriteriaHelper
 * turns into executable Hibernate criteria.
 */
package com.gallarel.web.engine.das;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.web.engine.das.datasource.DataSourceConfig;
import com.gallarel.web.engine.das.datasource.HibernateSessionUtils;
import com.gallarel.web.engine.das.query.QueryCriteria;
import com.gallarel.web.engine.das.query.QueryCriteriaException;
import com.gallarel.web.engine.das.query.QueryCriteriaHelper;
import com.gallarel.web.engine.das.transaction.JtaTransactionManager;
import com.gallarel.web.engine.das.transaction.TransactionException;
import com.gallarel.web.engine.das.transaction.TransactionManager;
import com.gallarel.web.engine.das.transaction.TransanctionStatus;
import com.gallarel.web.listener.PlatformStart;

import java.util.List;
import java.util.concurrent.FutureTask;

import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Transactions on the engine's data source (H2) and the queries of QueryCriteria.
 */
class TransactionTest {

	private static TransactionManager tm;

	@BeforeAll
	static void start() throws Exception {
		PlatformStart.start();
		tm = DataSourceConfig.getDefault().getTransactionManager();
	}

	@Test
	void committedWorkStaysAndCriteriaFindIt() {
		// A null name and engineDS reach the same data source here: rows saved under null are
		// found again under engineDS below.
		TransanctionStatus status = tm.getTransaction(null);
		Session session = HibernateSessionUtils.getSession(null);
		session.save(new Item("apple"));
		session.save(new Item("avocado"));
		session.save(new Item("banana"));
		tm.commit(status, null);

		status = tm.getTransaction("engineDS");
		session = HibernateSessionUtils.getSession("engineDS");
		QueryCriteria client = QueryCriteria.forClass(Item.class).add(Restrictions.like("name", "a%"))
				.addOrder(Order.desc("name"));
		// The query takes names starting with a, sorted in descending order, so of apple and
		// avocado, avocado comes first.
		List<Item> items = QueryCriteriaHelper.getExecutableCriteria(client, session).list();
		assertEquals("avocado", items.get(0).getName());
		// The count criteria built from the same client criteria count the two a-names.
		assertEquals(2L, ((Number) QueryCriteriaHelper.getExecutableCountCriteria(client, session).uniqueResult()).longValue());
		QueryCriteria byDefault = QueryCriteria.forClass(Item.class).add(Restrictions.like("name", "%o%"));
		// The client and default criteria are combined: of the names starting with a, only avocado
		// also contains o, so the count is 1.
		assertEquals(1L, ((Number) QueryCriteriaHelper.getExecutableCountCriteria(client, byDefault, session)
				.uniqueResult()).longValue());
		// Default criteria for a class other than the client criteria's Item make the helper throw
		// QueryCriteriaException.
		assertThrows(QueryCriteriaException.class, () -> QueryCriteriaHelper.getExecutableCriteria(client,
				QueryCriteria.forClass(String.class), HibernateSessionUtils.getSession(null)));
		tm.commit(status, null);
	}

	@Test
	void rollbackUndoesTheWorkOfJoinedTransactionsToo() {
		TransanctionStatus outer = tm.getTransaction(null);
		// Asked again on the same thread before the outer status ends, the manager joins the
		// running transaction instead of starting a new one.
		TransanctionStatus inner = tm.getTransaction(null);
		HibernateSessionUtils.getSession(null).save(new Item("lost"));
		// the inner status joined the outer transaction: its commit leaves the work to the outer one
		tm.commit(inner, null);
		// Rolling back the outer status discards the save made while the inner status was open.
		tm.rollback(outer, null);

		TransanctionStatus status = tm.getTransaction(null);
		Object count = QueryCriteriaHelper.getExecutableCountCriteria(
				QueryCriteria.forClass(Item.class).add(Restrictions.eq("name", "lost")),
				HibernateSessionUtils.getSession(null)).uniqueResult();
		tm.commit(status, null);
		// The count was read in a fresh transaction after the rollback, and the lost row must not
		// be there.
		assertEquals(0L, ((Number) count).longValue());
	}

	@Test
	void jtaWithoutJndiIsTransactionException() throws Exception {
		// on a thread of its own: the failed begin leaves its status bound to the thread
		FutureTask<Throwable> begin = new FutureTask<Throwable>(() -> {
			try {
				// With no JNDI registry, looking up the given name fails, and the
				// TransactionException message must contain that name.
				new JtaTransactionManager("java:comp/UserTransaction").getTransaction(null);
				return null;
			} catch (TransactionException e) {
				return e;
			}
		});
		new Thread(begin).start();
		assertTrue(begin.get().getMessage().contains("java:comp/UserTransaction"));
	}

	/**
	 * Hibernate creates the rows it reads through the public no-argument constructor; the tests
	 * themselves use the name-only constructor and never set an id.
	 */
	public static class Item {
		private Long id;
		private String name;

		public Item() {
		}

		Item(String name) {
			this.name = name;
		}

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}

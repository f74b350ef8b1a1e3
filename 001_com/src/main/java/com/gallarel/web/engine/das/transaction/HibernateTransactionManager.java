/*
 * Drives the Hibernate transaction that HibernateSessionUtils returns for a session factory name,
 * which the abstract manager passes in as its source name.
 */
package com.gallarel.web.engine.das.transaction;

import com.gallarel.web.engine.das.datasource.HibernateSessionUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HibernateTransactionManager extends AbstractTransactionManager {

	private static final Log log = LogFactory.getLog("ProcessDetailInfo");

	/**
	 * Reached only when no outer status is bound, so it always begins a real transaction. It marks
	 * the status as the owner and resets the thread's completed flag so a later commit is not
	 * skipped.
	 */
	@Override
	void doBegin(TransanctionStatus status,String sessionFactoryName) {
		HibernateSessionUtils.getHibernateTransaction(sessionFactoryName).begin();
		if (HibernateTransactionManager.log.isDebugEnabled())
			HibernateTransactionManager.log.debug("begine a new hibernate transaction.");
		status.setNewTransaction();
		DefaultTransactionStatus.setNotCompleted();
	}

	@Override
	protected void doCommit(TransanctionStatus status,String sessionFactoryName) {
		if (HibernateTransactionManager.log.isDebugEnabled())
			HibernateTransactionManager.log.debug("begine to commite Hibernate transaction.");
		// Does not mark the status completed; AbstractTransactionManager.commit does that after
		// this returns.
		HibernateSessionUtils.getHibernateTransaction(sessionFactoryName).commit();
		if (HibernateTransactionManager.log.isDebugEnabled())
			HibernateTransactionManager.log.debug("Hibernate transaction commit successful.");
	}

	@Override
	protected void doRollback(TransanctionStatus status,String sessionFactoryName) {
		if (HibernateTransactionManager.log.isDebugEnabled())
			HibernateTransactionManager.log.debug("begine to rollback Hibernate transaction.");
		HibernateSessionUtils.getHibernateTransaction(sessionFactoryName).rollback();
		if (HibernateTransactionManager.log.isDebugEnabled())
			HibernateTransactionManager.log.debug("Hibernate transaction rollback successful.");
	}
}

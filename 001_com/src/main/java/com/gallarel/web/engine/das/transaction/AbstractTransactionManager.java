/*
 * Implements the begin, commit and rollback protocol shared by the concrete managers, leaving the
 * resource calls to doBegin, doCommit and doRollback. getTransaction binds a fresh status to the
 * thread and calls doBegin only when no outer status was bound, so nested calls join the outer
 * transaction. commit and rollback act only for a status marked new, and they consult the
 * per-thread completed and rollback-only flags kept in DefaultTransactionStatus.
 */
package com.gallarel.web.engine.das.transaction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractTransactionManager implements
		TransactionManager {
	
	private static final Log log = LogFactory.getLog("ProcessDetailInfo");
	
	public void commit(TransanctionStatus status, String defaultSourceName)
			throws TransactionException {
		// A transaction already finished on this thread is not committed twice.
		if(DefaultTransactionStatus.isCompleted()){
			if (AbstractTransactionManager.log.isDebugEnabled()) {
				AbstractTransactionManager.log.debug("事务已经完成，不能再提交。");
			}
			return;
		}
		if (!status.isNewTransaction()) {
			return;
		}
		if(DefaultTransactionStatus.isGlobalRollbackOnly()){
			doRollback(status, defaultSourceName);
			return;
		}
		doCommit(status, defaultSourceName);
		status.setCompleted();
		
	}

	public TransanctionStatus getTransaction(String defaultSourceName)
			throws TransactionException {
		TransanctionStatus status =new DefaultTransactionStatus();
		status.bindToThread();
		if(status.getOldTransactionStatus() == null){
			doBegin(status, defaultSourceName);
		}

		return status;
	}

	public void rollback(TransanctionStatus status, String defaultSourceName)
			throws TransactionException {
		if(!status.isNewTransaction()){
			return;
		}
		
		if(DefaultTransactionStatus.isCompleted()){
			if (AbstractTransactionManager.log.isDebugEnabled()) {
				AbstractTransactionManager.log.debug("current transaction is completed, can not rollback.");
			}
			return;
		}
		
		// While rollback-only is set, the owning status still rolls back and completes here.
		if(DefaultTransactionStatus.isGlobalRollbackOnly()){
			if(AbstractTransactionManager.log.isDebugEnabled()){
			    AbstractTransactionManager.log.debug("current transaction is set rollback only, will rollback at the end of the current transtion");
			}
			doRollback(status, defaultSourceName);
			status.setCompleted();
			return;
		}
		doRollback(status, defaultSourceName);
		status.setCompleted();
	}

	/**
	 * Every throwable, checked or not, is treated as requiring rollback.
	 */
	public boolean shouldRollback(Throwable e) {
		return true;
	}
	
	/**
	 * Package-private, so subclasses must live in this package. Implementations call
	 * setNewTransaction when they really start a transaction, which is what later lets commit and
	 * rollback act.
	 */
	abstract void doBegin(TransanctionStatus status,String defaultSourceName);
	
	
	protected abstract void doCommit(TransanctionStatus status,String defaultSourceName);
	
	protected abstract void doRollback(TransanctionStatus status,String defaultSourceName);


}

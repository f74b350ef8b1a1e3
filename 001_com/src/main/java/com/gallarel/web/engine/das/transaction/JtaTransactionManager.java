/*
 * Drives a JTA UserTransaction looked up in JNDI under the name given at construction; the source
 * name argument is ignored. Begin joins any transaction already active on the thread instead of
 * starting one. Commit and begin log JTA failures and rethrow them as TransactionException.
 */
package com.gallarel.web.engine.das.transaction;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JtaTransactionManager extends AbstractTransactionManager {

	static final Log logger = LogFactory.getLog("ProcessDetailInfo");

	private String jtaJndiName;

	public JtaTransactionManager(String jtaJndiName) {
		this.jtaJndiName = jtaJndiName;
	}

	/**
	 * Each caught failure is logged and rethrown as TransactionException with the cause attached.
	 */
	@Override
	protected void doCommit(TransanctionStatus status,String defaultSourceName) {
		try {
			getUserTransaction().commit();
		} catch (SecurityException e) {
			JtaTransactionManager.logger.error(e);
			throw new TransactionException("提交事务时出现错误。",e);
		} catch (IllegalStateException e) {
			JtaTransactionManager.logger.error(e);
			throw new TransactionException("提交事务时出现错误。",e);
		} catch (RollbackException e) {
			JtaTransactionManager.logger.error(e);
			throw new TransactionException("提交事务时出现错误。",e);
		} catch (HeuristicMixedException e) {
			JtaTransactionManager.logger.error(e);
			throw new TransactionException("提交事务时出现错误。",e);
		} catch (HeuristicRollbackException e) {
			JtaTransactionManager.logger.error(e);
			throw new TransactionException("提交事务时出现错误。",e);
		} catch (SystemException e) {
			JtaTransactionManager.logger.error(e);
			throw new TransactionException("JTA实现不支持嵌套的事务。",e);
		}

	}

	@Override
	protected void doRollback(TransanctionStatus status,String defaultSourceName) {
		try {
			// Skips the rollback when the thread has no JTA transaction; getStatus and rollback
			// each perform their own JNDI lookup.
			if (getUserTransaction().getStatus() != Status.STATUS_NO_TRANSACTION) {
				getUserTransaction().rollback();
			}
		} catch (SystemException e) {
			throw new TransactionException("回滚时出现错误。",e);
		}

	}

	@Override
	void doBegin(TransanctionStatus status,String defaultSourceName) {

		try {
			UserTransaction utx = getUserTransaction();
			// 只有当前线程上还没有JTA事务时才开启新事务
			if(utx.getStatus() == Status.STATUS_NO_TRANSACTION){
				// Only a started transaction makes this status its owner. Joining an existing one
				// leaves the status non-new, so commit and rollback return without touching that
				// transaction. The flags are set before begin, so a failing begin still leaves the
				// status marked new.
				status.setNewTransaction();
				DefaultTransactionStatus.setNotCompleted();
				utx.begin();
			}
		} catch (SystemException e) {
			JtaTransactionManager.logger.error(e);
			throw new TransactionException("JTA实现不支持嵌套的事务。",e);
		} catch (NotSupportedException e) {
			JtaTransactionManager.logger.error(e);
			throw new TransactionException("JTA实现不支持嵌套的事务。",e);
		}

	}

	/**
	 * Creates an InitialContext and repeats the lookup on every call; a missing name becomes a
	 * TransactionException naming jtaJndiName.
	 */
	private UserTransaction getUserTransaction() {
		try {
			InitialContext jndiContext = new InitialContext();
			UserTransaction utx = (UserTransaction) jndiContext
					.lookup(jtaJndiName);
			return utx;
		} catch (NamingException e) {
			JtaTransactionManager.logger.error(e);
			throw new TransactionException(
					String.format("名为%s的Usertransaction未找到。",jtaJndiName),e);
		}
	}

}

/*
 * getTransaction returns a status bound to the current thread, which callers later pass, with the
 * same source name, to commit or rollback; shouldRollback decides whether a throwable calls for
 * rollback.
 */
package com.gallarel.web.engine.das.transaction;

/**
 * 事务管理器，统一jta和jdbc transaction的实现
 */

public interface TransactionManager {

	public TransanctionStatus getTransaction(String defaultSourceName) throws TransactionException;
	
	public void commit(TransanctionStatus status,String defaultSourceName) throws TransactionException;
	
	public void rollback(TransanctionStatus status,String defaultSourceName) throws TransactionException;

	public boolean shouldRollback(Throwable e);
	
}

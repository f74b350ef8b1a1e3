/*
 * Per-call transaction handle: links to the status it displaced on the thread and records whether
 * it began the transaction.
 */
package com.gallarel.web.engine.das.transaction;

public interface TransanctionStatus {

	TransanctionStatus getOldTransactionStatus() ;

	void setOldTransactionStatus(TransanctionStatus status);

	void setCompleted();

	void bindToThread();

	void restoreThreadLocalStatus();

	boolean isNewTransaction();

	void setNewTransaction();

}

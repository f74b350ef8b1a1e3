package com.gallarel.web.engine.das.transaction;

/**
 * Unchecked; thrown when a transaction cannot be begun, committed, rolled back or found.
 */
public class TransactionException extends RuntimeException {

	public TransactionException(String msg, Throwable cause) {
		super(msg, cause);
	}
}

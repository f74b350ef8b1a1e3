package com.gallarel.web.engine.core.expr.function.impl;

/**
 * Exception class for indicating that a given function context is not valid.
 *
 */
public class InvalidFunctionContextException extends Exception {
	
	/**
	 * default constructor
	 */
	public InvalidFunctionContextException() {
	}

	/**
	 * constructor with String
	 * @param aInfo extra information related to the exception
	 */
	public InvalidFunctionContextException(String aInfo) {
		// Message-only form. The cause stays unset unless initCause is called later.
		super(aInfo);
	}

	/**
	 * constructor
	 * @param aInfo extra information related to the exception
	 * @param aRootCause root cause exception
	 */
	public InvalidFunctionContextException(String aInfo,
			Throwable aRootCause) {
		super(aInfo, aRootCause);
	}

	/**
	 * constructor
	 * @param aRootCause root cause exception
	 */
	public InvalidFunctionContextException(Throwable aRootCause) {
		// Cause-only form. As with Throwable, the message becomes the cause's toString, or null if
		// the cause is null.
		super(aRootCause);
	}
}

package com.gallarel.app.api;

/**
 * Dummy class only wraps the AppException which will be processed and rethrow
 * as a real exception that can be processed by the standard spring.
 * 
 */
public class SysException extends RuntimeException {
	private AppException nestedException;

	/**
	 * The wrapped AppException is not set as the cause, and getMessage stays null. Read it through
	 * getNestedAppException.
	 */
	public SysException(AppException throwable) {
		nestedException = throwable;
	}

	/**
	 * getNestedAppException returns null for this constructor.
	 */
	public SysException() {
		super();
	}

	public AppException getNestedAppException() {
		return nestedException;
	}
}

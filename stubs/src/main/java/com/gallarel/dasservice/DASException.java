package com.gallarel.dasservice;

/**
 * Stand-in for the data access service module of the platform (not in this repository): a data
 * access failure with its error code.
 */
public class DASException extends RuntimeException {

	private int errorCode;

	public DASException(int errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}

package com.gallarel.web.engine.core.expr.function;

/**
 * A function failed; the message is a message key or a description.
 */
public class FunctionCallException extends Exception {

	public FunctionCallException(String aInfo) {
		super(aInfo);
	}

	public FunctionCallException(String aInfo, Throwable aRootCause) {
		super(aInfo, aRootCause);
	}

	public FunctionCallException(Throwable aRootCause) {
		super(aRootCause);
	}
}

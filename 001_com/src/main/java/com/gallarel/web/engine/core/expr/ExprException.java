/*
 * Checked exception for expression evaluation that keeps its own copy of the message text, plus an
 * origin, a parameter array and a nested exception; each constructor fills these fields
 * differently.
 */
package com.gallarel.web.engine.core.expr;

import java.io.Serializable;

public class ExprException extends Exception implements Serializable {
	public String origin;
	
	public String[] parameters;
	
	public String messageText;
	
	public Exception nestedException;
	
	public ExprException(String message) {
		super(message);
		this.messageText = message;
	}
	
	public ExprException(String message, Exception exception) {
		super(message, exception);
		
		this.messageText = message;
		this.nestedException = exception;
	}
	
	/**
	 * Copies origin, parameters and message text from ee, but nestedException becomes ee itself
	 * rather than ee's own nested exception.
	 */
	public ExprException(ExprException ee) {
		super(ee);
		
		origin = ee.origin;
		parameters = ee.parameters;
		messageText = ee.messageText;
		nestedException = ee;
	}
	
	/**
	 * Wrapping a bare exception leaves messageText empty instead of taking the cause's message,
	 * and gives parameters an empty array rather than null.
	 */
	public ExprException(Exception throwable) {
		super(throwable);
		
		this.nestedException = throwable;
		
		origin = "";
		parameters = new String[0];
		messageText = "";
	}
	
}

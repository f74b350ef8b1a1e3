package com.gallarel.web.engine.core.expr.function;

/**
 * No function answers to the given name.
 */
public class UnresolvableException extends Exception {

	public UnresolvableException(String aInfo) {
		super(aInfo);
	}
}

package com.gallarel.web.engine.core.expr.function;

/**
 * Finds a function by namespace and local name; null when no context serves the namespace.
 */
public interface IFunctionFactory {

	public IFunction getFunction(String aNamespaceUri, String aFunctionName) throws UnresolvableException;
}

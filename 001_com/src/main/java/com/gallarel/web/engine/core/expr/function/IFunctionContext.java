package com.gallarel.web.engine.core.expr.function;

/**
 * The functions of one namespace, by local name.
 */
public interface IFunctionContext {

	public IFunction getFunction(String aLocalName) throws UnresolvableException;
}

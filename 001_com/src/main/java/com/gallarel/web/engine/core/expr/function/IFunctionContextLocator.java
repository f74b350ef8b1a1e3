/*
 * Loads a function context from a location and class name, which FunctionContextContainer then
 * stores under a namespace.
 */
package com.gallarel.web.engine.core.expr.function;

import com.gallarel.web.engine.core.expr.function.impl.InvalidFunctionContextException;

/**
 * Loads a custom function context class.
 */
public interface IFunctionContextLocator {

	public IFunctionContext locate(String aLocation, String aClassName) throws InvalidFunctionContextException;
}

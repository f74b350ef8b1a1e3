package com.gallarel.web.engine.core.expr.function;

import java.util.List;

/**
 * One extension function, called with the arguments of the expression that names it.
 */
public interface IFunction {

	public Object call(IFunctionExecutionContext aContext, List aArgs) throws FunctionCallException;
}

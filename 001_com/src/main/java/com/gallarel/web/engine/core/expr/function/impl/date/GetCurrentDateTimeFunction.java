/*
 * Returns a new java.util.Date holding the system clock's time at the moment of the call, ignores
 * the context and all arguments, and prints a trace line before and after creating it.
 */
package com.gallarel.web.engine.core.expr.function.impl.date;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;

import java.util.Date;
import java.util.List;

public class GetCurrentDateTimeFunction extends AbstractBpelFunction {

	@SuppressWarnings("unchecked")
	public Object call(IFunctionExecutionContext aContext, List aArgs) throws FunctionCallException {
		System.out.println(":::::::::::::::::::::::::: call been called");
		Date currentDate = new Date();
		System.out.println(".................................. the currentDate is:" + currentDate);
		return currentDate;

	}
}

/*
 * Returns, as an Integer, the minute within the hour from 0 to 59 of a single Date argument, read
 * in the default time zone via the deprecated Date.getMinutes, after printing a trace line.
 */
package com.gallarel.web.engine.core.expr.function.impl.date;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;

import java.util.Date;
import java.util.List;

public class GetMinutesFunction extends AbstractBpelFunction {

	private static final String INVALID_ARGS = "AeAbstractBpelObject.ERROR_27";

	@SuppressWarnings("unchecked")
	public Object call(IFunctionExecutionContext aContext, List aArgs) throws FunctionCallException {

		System.out.println(":::::::::::::::::::::::::: call been called");
		int numArgs = aArgs.size();
		if (numArgs != 1)
			throw new FunctionCallException(INVALID_ARGS);

		Date value = null;
		try{
			// A non-Date argument fails the cast and is wrapped in a FunctionCallException.
			value = (Date)aArgs.get(0);
		}catch(Exception ee){
			throw new FunctionCallException(ee);
		}
		
		return value.getMinutes();

	}
}

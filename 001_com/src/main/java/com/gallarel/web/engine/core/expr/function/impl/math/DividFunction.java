/*
 * Divides the first argument by the second after parsing each one's string form as a double, and
 * returns the quotient as a Double, so "7" and 2 give 3.5.
 */
package com.gallarel.web.engine.core.expr.function.impl.math;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;

import java.util.List;

public class DividFunction extends AbstractBpelFunction implements IFunction{

	private static final String INVALID_ARGS="AeAbstractBpelObject.ERROR_27";
	
	@Override
	public Object call(IFunctionExecutionContext aContext, List aArgs)
			throws FunctionCallException {

		int numArgs = aArgs.size();
		if (numArgs != 2) {
			throw new FunctionCallException(INVALID_ARGS);
		}
		double value1 =0.0;
		double value2=0.0;
		// A null argument, or text that Double.parseDouble rejects, is rethrown as a
		// FunctionCallException built from the caught exception.
		try {
			String arg1 = aArgs.get(0).toString();
		    String arg2 = aArgs.get(1).toString();
		    value1 = Double.parseDouble(arg1);
		    value2 = Double.parseDouble(arg2);
		} catch(Exception ee) {
			throw new FunctionCallException(ee);
		}
		// The division uses double arithmetic, so a zero divisor throws nothing: 1 / 0 gives
		// Infinity and 0 / 0 gives NaN.
		return value1 / value2; 
	}

}

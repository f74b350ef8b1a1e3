/*
 * Counts the entries in a semicolon-separated string given as the first argument and returns the
 * count as an Integer; a null string gives 0.
 */
package com.gallarel.web.engine.core.expr.function.impl.list;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;

import java.util.List;
import java.util.StringTokenizer;

public class GetSizeOfFormatStrFunction extends AbstractBpelFunction implements IFunction{

	private static final String INVALID_ARGS="InvalidArgs";
	
	@Override
	public Object call(IFunctionExecutionContext aContext, List aArgs)
			throws FunctionCallException {
		int numArgs = aArgs.size();
		// One or two arguments are accepted, but the second is never read.
		if (numArgs<1 || numArgs>2) {
			throw new FunctionCallException(INVALID_ARGS);
		}
		int size = 0;
		// A non-String first argument throws ClassCastException, which is not wrapped in
		// FunctionCallException.
		String list = (String)aArgs.get(0);
		
		if (list!=null) {
			// StringTokenizer skips empty tokens, so "a;;b;" counts 2, and both "" and ";;" count
			// 0.
			StringTokenizer token = new StringTokenizer(list,";");
			size = token.countTokens();
		}
		return size;
	}
}

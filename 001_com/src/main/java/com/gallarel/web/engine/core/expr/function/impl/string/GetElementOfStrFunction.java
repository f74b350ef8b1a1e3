/*
 * Expression function taking a source string, a set of delimiter characters and a position, all
 * read through toString. It walks every token that StringTokenizer produces, delimiters included,
 * and returns the one at the given position, or null.
 */
package com.gallarel.web.engine.core.expr.function.impl.string;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;

import java.util.List;
import java.util.StringTokenizer;

/**
 * GetElement(string,delimiters,index): returns the token at the 1-based index,
 * delimiters themselves counted as tokens.
 */
public class GetElementOfStrFunction extends AbstractBpelFunction implements
        IFunction {

	/** Error message constants */
	private static final String INVALID_ARGS = "AeAbstractBpelObject.ERROR_27"; //$NON-NLS-1$
	
	/**
	 * Default ctor
	 */
	public GetElementOfStrFunction() {
	}
	
	/**
	 * @see com.gallarel.web.engine.core.expr.function.IFunction#call(com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext, java.util.List)
	 */
	public Object call(IFunctionExecutionContext aContext, List aObjects)
			throws FunctionCallException {
		int size = aObjects.size();
		
		// Exactly three arguments are required; any other count is rejected before anything is
		// parsed.
		if (size != 3)
			throw new FunctionCallException(INVALID_ARGS);
		String s = aObjects.get(0).toString();
		String delimiters = aObjects.get(1).toString();
		String indexS = aObjects.get(2).toString();
		// The position is parsed as a double and truncated toward zero, so "2.9" and "2" both pick
		// the second token; a non-numeric value throws NumberFormatException.
		int index = Double.valueOf(indexS).intValue();
		String rval = null;
		// Each character of delimiters is its own delimiter, and the true flag returns each one as
		// a token: "a,,b" with "," yields a, ",", ",", b, so position 4 gives "b".
		StringTokenizer tokenizer = new StringTokenizer(s, delimiters, true);
		int i = 0;
		// The loop does not stop at a match. A position below 1 or above the token count leaves
		// rval null, and null is returned.
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();
			i++;
			if(i==index){
				rval = token;
			}
		}
		return rval;
	}
}

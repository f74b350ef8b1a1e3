/*
 * Returns the entry at a 1-based position in a semicolon-separated string, where
 * GetValueOfListFunction counts from 0. The position argument is turned into text, parsed as a
 * double and truncated, so 2, "2" and 2.7 all select the second entry. A null string, a position
 * of 0 or less, or a position past the end gives null.
 */
package com.gallarel.web.engine.core.expr.function.impl.list;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;

import java.util.List;
import java.util.StringTokenizer;

public class GetValueOfFormatStrFunction extends AbstractBpelFunction implements IFunction{

	private static final String INVALID_ARGS="InvalidArgs";
	
	@Override
	public Object call(IFunctionExecutionContext aContext, List aArgs)
			throws FunctionCallException {
		int numArgs = aArgs.size();
		if (numArgs!=2) {
			throw new FunctionCallException(INVALID_ARGS);
		}
		String list = (String)aArgs.get(0);
		Object indexstr = aArgs.get(1);
		// A position whose text does not parse as a number throws NumberFormatException, which is
		// not wrapped.
		int index = Double.valueOf(indexstr+"").intValue();
		Object obj = null;
		if (list!=null) {
			// Delimiters are returned as tokens so that empty entries still count. For "a;;c" with
			// index 3, the loop sees a, ;, ;, c, raising i to 3 before c, and returns "c"; index 2
			// returns null because no text lies between the two semicolons.
			StringTokenizer token = new StringTokenizer(list,";",true);
			int i = 1;
			// The loop stops once i passes index, so later entries are not scanned, and an index
			// of 0 or less never enters the loop.
			while (token.hasMoreTokens() && i<=index) {
				String t = token.nextToken();
				if (";".equals(t)) {
					i++;
				} else if (i==index) {
					obj = t;
				}
			}
		} // end if list!=null
		
		return obj;
	}
}

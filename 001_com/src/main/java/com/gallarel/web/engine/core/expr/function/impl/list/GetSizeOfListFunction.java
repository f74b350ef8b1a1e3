/*
 * Returns the number of elements in the first argument as an Integer. For a List or any other
 * Collection this is its size, and for an SDO DataObject it is the size of its multi-valued
 * property named "list". A null argument, a DataObject whose "list" is null, and any other type
 * all give 0.
 */
package com.gallarel.web.engine.core.expr.function.impl.list;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;

import commonj.sdo.DataObject;

import java.util.Collection;
import java.util.List;

public class GetSizeOfListFunction extends AbstractBpelFunction implements IFunction{

	private static final String INVALID_ARGS="InvalidArgs";
	
	@Override
	public Object call(IFunctionExecutionContext aContext, List aArgs)
			throws FunctionCallException {
		int numArgs = aArgs.size();
		// A second argument is allowed but never read.
		if (numArgs<1 || numArgs>2) {
			throw new FunctionCallException(INVALID_ARGS);
		}
		int size = 0;
		Object list = aArgs.get(0);
		if (list!=null) {
			if (list instanceof java.util.List) {
				size = ((List)list).size();
			} else if (list instanceof Collection) {
				size =  ((Collection)list).size();
			} else if (list instanceof DataObject) {
				// Only the DataObject's property named "list" is counted, and its other properties
				// are ignored.
				List listvalues = ((DataObject)list).getList("list");
				if (listvalues!=null) {
					size = listvalues.size();
				}
			}

		} // end if list!=null
		return size;
	}
}

/*
 * Returns the element at a 0-based position in the first argument, which may be a List, another
 * Collection, or an SDO DataObject whose "list" property holds the values. The index argument is
 * turned into text, parsed as a double and truncated, so 1.9 selects position 1. A null first
 * argument, an unsupported type, or a DataObject with a null "list" gives null. Progress and list
 * sizes are printed to standard output along the way.
 */
package com.gallarel.web.engine.core.expr.function.impl.list;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;

import commonj.sdo.DataObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GetValueOfListFunction extends AbstractBpelFunction implements IFunction{

	private static final String INVALID_ARGS="InvalidArgs";
	
	@Override
	public Object call(IFunctionExecutionContext aContext, List aArgs)
			throws FunctionCallException {
		int numArgs = aArgs.size();
		if (numArgs!=2) {
			throw new FunctionCallException(INVALID_ARGS);
		}
		Object list = aArgs.get(0);
		Object indexstr = aArgs.get(1);
		double dd = Double.valueOf(indexstr+"");
		// The cast truncates toward zero, and an index outside the list makes get throw
		// IndexOutOfBoundsException, which is not wrapped in FunctionCallException.
		int index = (int)dd;
		Object obj = null;
		if (list!=null) {
			System.out.println("the is not null");
			if (list instanceof java.util.List) {
				obj = ((List)list).get(index);
				System.out.println("the size of list is:" + ((List)list).size());
			} else if (list instanceof Collection) {
				// A non-List Collection is copied into an ArrayList so it can be indexed, and the
				// collection's iteration order decides which element a given position returns.
				obj =  new ArrayList((Collection)list).get(index);
			} else if (list instanceof DataObject) {
				List listvalues = ((DataObject)list).getList("list");
				if (listvalues!=null) {
					System.out.println("the size of list dataobject is:" + listvalues.size());
					obj =listvalues.get(index);
				}
			}

		} // end if list!=null
		
		return obj;
	}
}

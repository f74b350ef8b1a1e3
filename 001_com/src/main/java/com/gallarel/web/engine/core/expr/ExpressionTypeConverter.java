/*
 * Converts expression results: SchemaType values become their string form, lists are converted
 * item by item recursively, and anything else passes through unchanged.
 */
package com.gallarel.web.engine.core.expr;

import com.gallarel.web.engine.util.SchemaType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExpressionTypeConverter implements IExpressionTypeConverter {

	public Object convert(Object aType) {
		Object rval = null;
		if (aType instanceof SchemaType ) {
			rval = aType.toString();
		} else if (aType instanceof List ) {
			List list = (List)aType;
			List rvalList = new ArrayList();
			// An empty list yields null rather than an empty list, because rval is set only inside
			// this branch.
			if (list.size() > 0) {
				for (Iterator iter = list.iterator(); iter.hasNext();) {
					Object item = iter.next();
					rvalList.add(convert(item));
				}
				rval = rvalList;
			}
		} else {
			rval = aType;
		}
		return rval;
	}

}

/*
 * Reports whether its single argument is absent or empty and returns a Boolean. For every input
 * that does not throw, the result is the exact negation of IsNotNullOrEmptyFunction's. The result
 * is true for null, for a String that is blank after trim, for an empty List, and for a DataObject
 * whose "list" property is null or empty; any other object gives false.
 */
package com.gallarel.web.engine.core.expr.function.impl.math;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;

import commonj.sdo.DataObject;

import java.util.List;

public class IsNullOrEmptyFunction  extends AbstractBpelFunction implements IFunction{

	private static final String INVALID_ARGS="AeAbstractBpelObject.ERROR_27";
	
	@Override
	public Object call(IFunctionExecutionContext aContext, List aArgs)
			throws FunctionCallException {

		int numArgs = aArgs.size();
		// Calling with no arguments at all counts as empty and returns true rather than throwing,
		// while two or more arguments throw.
		if (numArgs==0) {
			return true;
		}
		if (numArgs!=1) {
			throw new FunctionCallException(INVALID_ARGS);
		}
		
		try {
			Object arg1 = aArgs.get(0);
		    if(arg1==null){    	
		       return true;
		    } else if(arg1 instanceof String){
		    	if(((String) arg1).trim().length()==0){
		    	   return true;
		    	} else {
			       return false;
		    	}
		    }else if(arg1 instanceof List) {
			    if(((List)arg1).size()==0) {
			       return true;
			    } else {
				   return false;
			    }
		    } else if(arg1 instanceof DataObject) {
			    List listvalues = ((DataObject)arg1).getList("list");
				// size never returns a negative number, so the <= 0 test behaves the same as == 0.
				if(listvalues==null || listvalues.size()<=0) {
				   return true;
				} else {
				   return false;
				}
			}else{
				// Any other type reaches this branch, including a non-List Collection that has no
				// elements, so it is reported as not empty.
				return false;
			}
		} catch(Exception ee) {
			throw new FunctionCallException(ee);
		}
		 
	}

}

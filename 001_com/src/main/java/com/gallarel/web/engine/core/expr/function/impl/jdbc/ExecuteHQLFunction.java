/*
 * Passes the text of its single argument to executeUpdate on the DAS service obtained from
 * DASAgent, with a null parameter array, and returns whatever that call returns. Any exception is
 * printed and rethrown as a FunctionCallException holding the exception's string form.
 */
package com.gallarel.web.engine.core.expr.function.impl.jdbc;

import com.gallarel.dasservice.DASAgent;
import com.gallarel.dasservice.DASService;
import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;

import java.util.List;

public class ExecuteHQLFunction extends AbstractBpelFunction implements IFunction{

	private static final String INVALID_ARGS="AeAbstractBpelObject.ERROR_27";

	@Override
	public Object call(IFunctionExecutionContext aContext, List aArgs)
			throws FunctionCallException {

		int numArgs = aArgs.size();
		// Exactly one argument is required, whereas ExecuteFunction accepts and ignores extra
		// arguments.
		if (numArgs!=1) {
			throw new FunctionCallException(INVALID_ARGS);
		}

		String hql = aArgs.get(0).toString();
				
		try {
			Object[] paramobjects=null;
			DASService dass=DASAgent.getDASService();

			return dass.executeUpdate(hql, paramobjects);
		} catch(Exception ee) {
			ee.printStackTrace();
			throw new FunctionCallException(String.valueOf(ee));
		} 
	}

}

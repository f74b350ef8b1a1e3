/*
 * Expression function that reads one attribute from the request object returned by
 * SessionContextHolder.getRequest. The single argument, converted with toString, is the attribute
 * name.
 */
package com.gallarel.web.engine.core.expr.function.impl.tools;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;
import com.gallarel.web.listener.SessionContextHolder;

import java.util.List;

public class GetRequestAttributeFunction extends AbstractBpelFunction implements
        IFunction {

	/** Error message constants */
	private static final String INVALID_ARGS = "BpelObject.ERROR_27"; //$NON-NLS-1$
	
	/**
	 * Default ctor
	 */
	public GetRequestAttributeFunction() {
	}
	
	/* (non-Javadoc)
	 * @see com.gallarel.web.engine.core.expr.function.IFunction#call(com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext, java.util.List)
	 */
	public Object call(IFunctionExecutionContext aContext, List args) throws FunctionCallException {
		int size = args.size();
        // Exactly one argument is required; any other count is rejected before the request is
        // touched.
        if (size != 1)
            throw new FunctionCallException(INVALID_ARGS);
        String name = args.get(0).toString();
		// The stored object is returned as it is, not converted to a string, so later expression
		// steps see its own type.
		return SessionContextHolder.getRequest().getAttribute(name);
	}
}

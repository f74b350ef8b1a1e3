/*
 * Expression function that reads one attribute from the session object returned by
 * SessionContextHolder.getSession. The single argument, converted with toString, is the attribute
 * name.
 */
package com.gallarel.web.engine.core.expr.function.impl.tools;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;
import com.gallarel.web.listener.SessionContextHolder;

import java.util.List;

public class GetSessionAttributeFunction extends AbstractBpelFunction implements
        IFunction {

	/** Error message constants */
	private static final String INVALID_ARGS = "BpelObject.ERROR_27"; //$NON-NLS-1$
	
	/**
	 * Default ctor
	 */
	public GetSessionAttributeFunction() {
	}
	
	/* (non-Javadoc)
	 * @see com.gallarel.web.engine.core.expr.function.IFunction#call(com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext, java.util.List)
	 */
	public Object call(IFunctionExecutionContext aContext, List args)
			throws FunctionCallException {
		int size = args.size();
        // Exactly one argument is required; any other count is rejected before the session is
        // touched.
        if (size != 1)
            throw new FunctionCallException(INVALID_ARGS);
        String name = args.get(0).toString();
        // The stored object is returned as it is, for example one placed by
        // SetSessionAttributeFunction, with no string conversion.
        return SessionContextHolder.getSession().getAttribute(name);
	}
}

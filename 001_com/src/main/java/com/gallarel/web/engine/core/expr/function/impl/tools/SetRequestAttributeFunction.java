/*
 * Expression function that stores its second argument as a request attribute under the first
 * argument converted with toString. It always yields null as its expression value, and a null
 * value leaves the request untouched.
 */
package com.gallarel.web.engine.core.expr.function.impl.tools;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;
import com.gallarel.web.listener.SessionContextHolder;

import java.util.List;

public class SetRequestAttributeFunction extends AbstractBpelFunction implements IFunction {

	/** Error message constants */
	private static final String INVALID_ARGS = "BpelObject.ERROR_27"; //$NON-NLS-1$
	
    /**
     * Default ctor
     */
    public SetRequestAttributeFunction() {
    }
    
	/**
	 * @see com.gallarel.web.engine.core.expr.function.IFunction#call(
	 *      com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext,
	 *      java.util.List)
	 */
	public Object call(IFunctionExecutionContext aContext,
			List args)throws FunctionCallException {
	    int size = args.size();
        // Exactly two arguments are required, the key and the value.
        if (size != 2)
            throw new FunctionCallException(INVALID_ARGS);
        String key = args.get(0).toString();
        // The value keeps its own type, not stringified, so GetRequestAttributeFunction returns
        // the same object.
        Object value =args.get(1);
        // A null value is skipped, so passing null neither clears nor overwrites an attribute
        // already stored under the key.
        if (value != null) {
            SessionContextHolder.getRequest().setAttribute(key, value);
        }
        // Returns null whether or not anything was stored.
        return null;
	}

}

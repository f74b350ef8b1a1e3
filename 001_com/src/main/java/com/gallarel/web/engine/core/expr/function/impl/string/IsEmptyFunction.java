package com.gallarel.web.engine.core.expr.function.impl.string;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;

import java.util.List;

/**
 * Expression function that tells whether the string form of its one argument is empty; a null
 * argument is empty.
 */
public class IsEmptyFunction extends AbstractBpelFunction implements IFunction {

    /** Error message constants */
    private static final String INVALID_ARGS = "AeAbstractBpelObject.ERROR_27"; //$NON-NLS-1$

    public Object call(IFunctionExecutionContext aContext, List aObjects) throws FunctionCallException {
        if (aObjects.size() != 1)
            throw new FunctionCallException(INVALID_ARGS);

        Object arg = aObjects.get(0);
        return Boolean.valueOf(arg == null || (arg instanceof List && ((List) arg).isEmpty()) || arg.toString().length() == 0);
    }
}

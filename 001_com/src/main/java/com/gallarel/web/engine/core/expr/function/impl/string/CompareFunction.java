/*
 * Expression function that compares its two arguments as strings and returns the lexicographic
 * result of String.compareTo as an Integer. The argument count is checked first, so a wrong count
 * fails with FunctionCallException before any argument is read.
 */
package com.gallarel.web.engine.core.expr.function.impl.string;

import com.gallarel.web.engine.core.expr.function.FunctionCallException;
import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.impl.AbstractBpelFunction;

import java.util.List;

public class CompareFunction extends AbstractBpelFunction implements IFunction {

    /** Error message constants */
    private static final String INVALID_ARGS = "AeAbstractBpelObject.ERROR_27"; //$NON-NLS-1$
    
    /**
     * Default ctor
     */
    public CompareFunction() {
    }

    /**
     * @see com.gallarel.web.engine.core.expr.function.IFunction#call(com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext, java.util.List)
     */
    public Object call(IFunctionExecutionContext aContext, List aObjects) throws FunctionCallException {
        int size = aObjects.size();
        
        // Exactly two arguments are required; any other count is rejected with the shared error
        // key.
        if (size != 2)
            throw new FunctionCallException(INVALID_ARGS);
        
        // Both values go through toString, so numbers compare as text: 10 against 9 gives a
        // negative result because '1' sorts before '9'.
        String arg1 = aObjects.get(0).toString();
        String arg2 = aObjects.get(1).toString();
        
        // The result is negative, zero or positive: "abc" against "abd" gives 'c' - 'd' = -1.
        return arg1.compareTo(arg2);
    }


}

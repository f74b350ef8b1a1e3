/*
 * Base class for the beans that scripts call. Each call looks up an IFunction by namespace and
 * name in the runner context's function factory. It runs that function with a new
 * ExprFunctionExecutionContext built over the same context. The result then goes through the type
 * converter before it returns to the script. Subclasses supply only the namespace and the argument
 * list for each function.
 */
package com.gallarel.web.engine.core.expr.bsf.impl;

import com.gallarel.web.engine.core.expr.ExprFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;
import com.gallarel.web.engine.core.expr.function.IFunction;

import java.util.List;

/**
 * Implement Class <code>BSFAbstractExtensionFunctionBean</code>
 */
public abstract class BSFAbstractExtensionFunctionBean {
    private IExpressionRunnerContext mRunnerContext;
    private IBSFTypeConverter mTypeConverter;

    public BSFAbstractExtensionFunctionBean(IExpressionRunnerContext aRunnerContext, IBSFTypeConverter aTypeConverter) {
        this.setRunnerContext(aRunnerContext);
        this.setTypeConverter(aTypeConverter);
    }

    protected IExpressionRunnerContext getRunnerContext() {
        return mRunnerContext;
    }

    protected void setRunnerContext(IExpressionRunnerContext aRunnerContext) {
        this.mRunnerContext = aRunnerContext;
    }

    protected abstract String getNamespace();

    /**
     * Uses the subclass namespace; for example, a date bean's getYear call resolves in the date
     * namespace.
     */
    protected Object callFunction(String aFunctionName, List aArgs) {
        String namespace = this.getNamespace();
        return this.callFunction(namespace, aFunctionName, aArgs);
    }

    protected Object callFunction(String aNamespace, String aFunctionName, List aArgs) {
        try {
            IFunction function = this.getRunnerContext().getFunctionContext().getFunction(aNamespace, aFunctionName);

            Object rval = function.call(new ExprFunctionExecutionContext(this.getRunnerContext()), aArgs);

            rval = this.getTypeConverter().convertToBSFType(rval, this.getRunnerContext());
            return rval;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected IBSFTypeConverter getTypeConverter() {
        return mTypeConverter;
    }

    protected void setTypeConverter(IBSFTypeConverter aTypeConverter) {
        this.mTypeConverter = aTypeConverter;
    }
}

/*
 * Adapts an IExpressionRunnerContext to IFunctionExecutionContext by forwarding each accessor to
 * the wrapped runner context. Expression functions therefore see the same evaluation context,
 * namespaces, function factory and executor as the runner. The runner context is held by reference
 * and read again on every call.
 */
package com.gallarel.web.engine.core.expr;

import com.gallarel.web.engine.core.expr.function.IFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.function.IFunctionFactory;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;

public class ExprFunctionExecutionContext implements IFunctionExecutionContext {

	private IExpressionRunnerContext mRunnerContext;

	/**
	 * No null check is made here, so a null runner context fails only when an accessor is called.
	 */
	public ExprFunctionExecutionContext(final IExpressionRunnerContext aRunnerContext) {
        super();

        setRunnerContext(aRunnerContext);
    }

	protected IExpressionRunnerContext getRunnerContext() {
        return mRunnerContext;
    }

	/**
	 * Subclasses can swap the runner context here, and every accessor below then reads from the
	 * new one.
	 */
	protected void setRunnerContext(final IExpressionRunnerContext aRunnerContext) {
        mRunnerContext = aRunnerContext;
    }

	public Object getEvaluationContext() {
	    return getRunnerContext().getEvaluationContext();
	}

    public INamespaceContext getNamespaceContext() {
        return getRunnerContext().getNamespaceContext();
    }

    public boolean isEmptyQuerySelectionAllowed() {
        return getRunnerContext().isEmptyQuerySelectionAllowed();
    }

    public IFunctionFactory getFunctionContext() {
        return getRunnerContext().getFunctionContext();
    }

	public AbstractExecutor getAbstractExecutor() {
		return getRunnerContext().getAbstractExecutor();
	}

}

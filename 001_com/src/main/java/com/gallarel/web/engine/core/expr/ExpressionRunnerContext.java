package com.gallarel.web.engine.core.expr;

import com.gallarel.web.engine.core.expr.function.IFunctionFactory;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;

/**
 * The context of one expression run: the executor that runs it, the object it is evaluated on
 * (null for the executors' own expressions), its namespaces and its functions. Empty query
 * selections are not allowed.
 */
public class ExpressionRunnerContext implements IExpressionRunnerContext {

	private AbstractExecutor mAbstractExecutor;

	private Object mEvaluationContext;

	private INamespaceContext mNamespaceContext;

	private IFunctionFactory mFunctionContext;

	public ExpressionRunnerContext(AbstractExecutor aExecutor, Object aEvaluationContext,
			INamespaceContext aNamespaceContext, IFunctionFactory aFunctionFactory) {
		mAbstractExecutor = aExecutor;
		mEvaluationContext = aEvaluationContext;
		mNamespaceContext = aNamespaceContext;
		mFunctionContext = aFunctionFactory;
	}

	public INamespaceContext getNamespaceContext() {
		return mNamespaceContext;
	}

	public IFunctionFactory getFunctionContext() {
		return mFunctionContext;
	}

	public Object getEvaluationContext() {
		return mEvaluationContext;
	}

	public AbstractExecutor getAbstractExecutor() {
		return mAbstractExecutor;
	}

	public boolean isEmptyQuerySelectionAllowed() {
		return false;
	}
}

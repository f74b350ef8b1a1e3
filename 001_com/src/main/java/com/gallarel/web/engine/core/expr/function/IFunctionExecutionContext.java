package com.gallarel.web.engine.core.expr.function;

import com.gallarel.web.engine.core.expr.INamespaceContext;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;

/**
 * What a function sees of the expression that calls it.
 */
public interface IFunctionExecutionContext {

	public Object getEvaluationContext();

	public INamespaceContext getNamespaceContext();

	public boolean isEmptyQuerySelectionAllowed();

	public IFunctionFactory getFunctionContext();

	public AbstractExecutor getAbstractExecutor();
}

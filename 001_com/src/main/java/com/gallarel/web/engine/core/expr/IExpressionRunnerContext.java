package com.gallarel.web.engine.core.expr;

import com.gallarel.web.engine.core.expr.function.IFunctionFactory;
import com.gallarel.web.engine.core.invocation.AbstractExecutor;

/**
 * Introduce interface <code>IExpressionRunnerContext</code>
 */
public interface IExpressionRunnerContext {
    /**
     * Gets reference to namespace context.
     *
     * @return reference to namespace context.
     */
    INamespaceContext getNamespaceContext();

    /**
     * Gets reference to function context.
     *
     * @return reference to function context.
     */
    IFunctionFactory getFunctionContext();

    /**
     * Gets reference to evaluation context.
     *
     * @return reference to evaluation context.
     */
    Object getEvaluationContext();

    /**
     * Gets reference to abstract executor.
     *
     * @return reference to abstract executor.
     */
    AbstractExecutor getAbstractExecutor();

    /**
     * Determines if empty query selection is allowed.
     *
     * @return <code>true</code> allow empty query string as select expression(XPath);
     * <code>false</code> otherwise.
     */
    boolean isEmptyQuerySelectionAllowed();
}

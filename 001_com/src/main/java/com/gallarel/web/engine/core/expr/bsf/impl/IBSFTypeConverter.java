/*
 * Defines the two conversion directions, script results into Java values and function results back
 * into script values, both given the runner context.
 */
package com.gallarel.web.engine.core.expr.bsf.impl;

import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;

/**
 * Introduce interface <code>IBSFTypeConverter</code>
 */
public interface IBSFTypeConverter {
	public abstract Object convertToJavaType(Object aValue, IExpressionRunnerContext aContext);
    public abstract Object convertToBSFType(Object aValue, IExpressionRunnerContext aContext);
}

/*
 * Contract for a language-specific expression runner, as returned by the expression language
 * factory; each method evaluates a string against a runner context and reports failures as
 * ExprException.
 */
package com.gallarel.web.engine.core.expr;

import java.util.Date;

public interface IExpressionRunner {
	public Object executeExpression(final IExpressionRunnerContext aContext, String aExpression) throws ExprException ;

	public Boolean executeBooleanExpression(final IExpressionRunnerContext aContext, final String aExpression) throws ExprException;

	public Date executeDeadlineExpression(final IExpressionRunnerContext aContext, final String aExpression) throws ExprException;

	public Date executeDurationExpression(final IExpressionRunnerContext aContext, final String aExpression) throws ExprException;

	/**
	 * Unlike the other methods, the script comes before the context in the arguments, and nothing
	 * is returned.
	 */
	public void doExecuteScript(final String aScript, final IExpressionRunnerContext aContext) throws ExprException;

}

/*
 * Evaluates XPath expression text through MatrixXPathHelper, building a namespace context and a
 * function context from the runner context on every call. doConvertToJavaType takes a native
 * result, such as the one doExecuteExpression returns, and unwraps it into a Java value. Scripts
 * are not supported, and doExecuteScript does nothing.
 */
package com.gallarel.web.engine.core.expr.xpath;

import com.gallarel.web.engine.core.expr.AbstractExpressionRunner;
import com.gallarel.web.engine.core.expr.ExprException;
import com.gallarel.web.engine.core.expr.ExprFunctionExecutionContext;
import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;

import commonj.sdo.DataObject;

import org.jaxen.FunctionContext;
import org.jaxen.NamespaceContext;

public class MatrixXPathExpressionRunner extends AbstractExpressionRunner {

    /* (non-Javadoc)
	 * @see com.gallarel.web.engine.core.expr.AbstractExpressionRunner#doExecuteExpression(java.lang.String, com.gallarel.web.engine.core.expr.IExpressionRunnerContext)
	 */
    protected Object doExecuteExpression(String aExpressionText,
    		IExpressionRunnerContext aContext) throws ExprException {
		// The evaluation context is cast to DataObject, so an evaluation context of any other type
		// throws ClassCastException here, before the expression runs.
		NamespaceContext nsContext = new MtrixXPathNamespaceContext(
				aContext.getNamespaceContext(), (DataObject) aContext
						.getEvaluationContext());
		// A new function context is built on each evaluation around an
		// ExprFunctionExecutionContext that wraps this same runner context, so nothing carries
		// over between calls.
		FunctionContext funcContext = new MatrixXPathFunctionContext(
				new ExprFunctionExecutionContext(aContext));
		// The uncast evaluation context is passed as the node the expression is evaluated against,
		// together with both contexts built above.
		return MatrixXPathHelper.executeXPathExpression(aExpressionText,
				aContext.getEvaluationContext(), funcContext, nsContext);
	}
	
	/* (non-Javadoc)
	 * @see com.gallarel.web.engine.core.expr.AbstractExpressionRunner#doConvertToJavaType(java.lang.Object, java.lang.String, com.gallarel.web.engine.core.expr.IExpressionRunnerContext)
	 */
	@SuppressWarnings("unchecked")
	protected Object doConvertToJavaType(Object aNativeResult, String aExpression,
			IExpressionRunnerContext aContext) throws ExprException {
		// The context's isEmptyQuerySelectionAllowed flag goes to the unwrapping, so each runner
		// context decides how an empty selection is treated.
		return MatrixXPathHelper.unwrapXPathValue(aNativeResult, aContext
				.isEmptyQuerySelectionAllowed());
	}

	/**
	 * Implementation of this method should not do anything. We use this method to keep conformance
	 * with the interface
	 */
	public void doExecuteScript(String aScriptText, IExpressionRunnerContext aContext) throws ExprException {
		//unsupported
	}

}

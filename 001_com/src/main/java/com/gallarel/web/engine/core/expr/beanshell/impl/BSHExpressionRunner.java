/*
 * Runs expressions and scripts with the BeanShell engine through the inherited BSF setup, then
 * converts each result to a Java type with a new DefaultBSFTypeConverter.
 */
package com.gallarel.web.engine.core.expr.beanshell.impl;

import com.gallarel.web.engine.core.expr.ExprException;
import com.gallarel.web.engine.core.expr.IExpressionRunnerContext;
import com.gallarel.web.engine.core.expr.bsf.impl.BSFExpressionRunner;
import com.gallarel.web.engine.core.expr.bsf.impl.DefaultBSFTypeConverter;
import com.gallarel.web.engine.core.expr.bsf.impl.IBSFTypeConverter;

/**
 * Implement Class <code>BSHExpressionRunner</code>
 */
public class BSHExpressionRunner extends BSFExpressionRunner {

	/**
	 * This name matches the engine the parent registers with BSF, so both eval and exec pick
	 * BeanShell.
	 */
	protected String getEngineType() {
        return "beanshell";
    }

    protected Object doConvertToJavaType(Object aNativeRval, String aExpression, IExpressionRunnerContext aContext) throws ExprException {
        return this.createBSFTypeConverter().convertToJavaType(aNativeRval,aContext);
    }

    public IBSFTypeConverter createBSFTypeConverter() {
        return new DefaultBSFTypeConverter();
    }
}

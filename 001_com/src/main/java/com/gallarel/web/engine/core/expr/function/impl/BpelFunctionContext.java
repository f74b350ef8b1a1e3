/*
 * Resolves a function's local name to a new function object for the variable-data,
 * variable-property and forEach-counter functions used in expressions. Any other name makes
 * getFunction throw UnresolvableException. Each call builds a fresh instance, so no state is
 * shared between lookups.
 */
package com.gallarel.web.engine.core.expr.function.impl;

import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.UnresolvableException;
import com.gallarel.web.engine.core.expr.function.impl.bpel.GetCurNumberOfForEachFunction;
import com.gallarel.web.engine.core.expr.function.impl.bpel.GetVariableDataFunction;
import com.gallarel.web.engine.core.expr.function.impl.bpel.GetVariablePropertyFunction;
import com.gallarel.web.engine.core.expr.function.impl.bpel.SetVariableDataFunction;

/**
 * 默认BpelTwo扩展函数上下文
 * 
 */
public class BpelFunctionContext extends AbstractFunctionContext {
	/**
	 * 获取方法
	 */
	public static final String GET_VARIABLE_DATA = "getVariableData"; //$NON-NLS-1$

	/**
	 * 设置方法
	 */
	public static final String SET_VARIABLE_DATA = "setVariableData"; //$NON-NLS-1$

	/**
	 * 获取方法
	 */
	public static final String GET_VARIABLE_PROPERTY = "getVariableProperty"; //$NON-NLS-1$

	public static final String GET_CURNUMBEROFFOREACH = "getCurNumberOfForEach"; //$NON-NLS-1$
	/**
	 * 获取方法
	 */
	public static final String LINK_STATUS = "getLinkStatus"; //$NON-NLS-1$

	/**
	 * 构造函数
	 */
	public BpelFunctionContext() {
	}

	/**
	 * 通过名称构造BpelFunction
	 *
	 *
	 * @param aLocalName
	 *            函数局部名称
	 * @return 获得function，通过局部名称
	 * @throws UnresolvableException
	 */
	public IFunction getFunction(String aLocalName)
			throws UnresolvableException {
		// Matching calls equals on the constant, so it is case-sensitive and a null name matches
		// no branch. For example, "GetVariableData" or null leaves function null.
		IFunction function = null;
		if (GET_VARIABLE_DATA.equals(aLocalName)) {
			function = new GetVariableDataFunction();
		} else if (GET_VARIABLE_PROPERTY.equals(aLocalName)) {
			function = new GetVariablePropertyFunction();
		} else if (SET_VARIABLE_DATA.equals(aLocalName)) {
			function = new SetVariableDataFunction();
		} else if (GET_CURNUMBEROFFOREACH.equals(aLocalName)) {
			function = new GetCurNumberOfForEachFunction();
		}

		// The null check is the only failure path. An unmatched name such as "foo" gives an
		// UnresolvableException with the message "no function named foo", built by the base class.
		if (function == null) {
			throw new UnresolvableException(formatFunctionNotFoundErrorMsg(aLocalName));
		}
		return function;
	}
}

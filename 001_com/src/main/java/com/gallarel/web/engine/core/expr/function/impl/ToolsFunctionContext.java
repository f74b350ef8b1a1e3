/*
 * Resolves local names of general-purpose expression functions to new function objects. These
 * cover request and session attribute access, data-object generation, string tests, SQL and HQL
 * execution, list and delimited-string access, null-or-empty checks and arithmetic. getFunction
 * compares the name against the constants in turn and returns a fresh instance of the first match;
 * nothing is cached or shared between calls. A name that matches no branch ends in
 * UnresolvableException carrying the base class's not-found message. The name constants are
 * public, so other code can refer to the same strings.
 */
package com.gallarel.web.engine.core.expr.function.impl;

import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.UnresolvableException;
import com.gallarel.web.engine.core.expr.function.impl.jdbc.ExecuteFunction;
import com.gallarel.web.engine.core.expr.function.impl.jdbc.ExecuteHQLFunction;
import com.gallarel.web.engine.core.expr.function.impl.list.GetSizeOfFormatStrFunction;
import com.gallarel.web.engine.core.expr.function.impl.list.GetSizeOfListFunction;
import com.gallarel.web.engine.core.expr.function.impl.list.GetValueOfFormatStrFunction;
import com.gallarel.web.engine.core.expr.function.impl.list.GetValueOfListFunction;
import com.gallarel.web.engine.core.expr.function.impl.math.AddFunction;
import com.gallarel.web.engine.core.expr.function.impl.math.DividFunction;
import com.gallarel.web.engine.core.expr.function.impl.math.IsNotNullOrEmptyFunction;
import com.gallarel.web.engine.core.expr.function.impl.math.IsNullOrEmptyFunction;
import com.gallarel.web.engine.core.expr.function.impl.math.MultiPlyFunction;
import com.gallarel.web.engine.core.expr.function.impl.math.SubtractFunction;
import com.gallarel.web.engine.core.expr.function.impl.string.CompareFunction;
import com.gallarel.web.engine.core.expr.function.impl.string.GetElementOfStrFunction;
import com.gallarel.web.engine.core.expr.function.impl.string.IsEmptyFunction;
import com.gallarel.web.engine.core.expr.function.impl.tools.GenerateDataObjectFunction;
import com.gallarel.web.engine.core.expr.function.impl.tools.GetRequestAttributeFunction;
import com.gallarel.web.engine.core.expr.function.impl.tools.GetRequestParameterFunction;
import com.gallarel.web.engine.core.expr.function.impl.tools.GetSessionAttributeFunction;
import com.gallarel.web.engine.core.expr.function.impl.tools.SetRequestAttributeFunction;
import com.gallarel.web.engine.core.expr.function.impl.tools.SetSessionAttributeFunction;

/**
 * Tools Function Context
 *
 */
public class ToolsFunctionContext extends AbstractFunctionContext {

	/**
	 * Addition
	 */
	public static final String MATH_ADD = "add"; //$NON-NLS-1$

	/**
	 * Division
	 */
	public static final String MATH_DIVID = "divid"; //$NON-NLS-1$

	/**
	 * Multiply
	 */
	public static final String MATH_MULTIPLY = "multiply"; //$NON-NLS-1$

	/**
	 * Subtraction
	 */
	public static final String MATH_SUBTRACT = "subtract"; //$NON-NLS-1$

	/**
	 * Name that getFunction turns into IsNullOrEmptyFunction. Its opposite,
	 * isNotNullOrEmptyObject, follows below.
	 */
	public static final String MATH_ISNULLOREMPTYOBJECT = "isNullOrEmptyObject"; //$NON-NLS-1$
	/**
	 * MATH_ISNOTNULLOREMPTYOBJECT
	 */
	public static final String MATH_ISNOTNULLOREMPTYOBJECT = "isNotNullOrEmptyObject"; //$NON-NLS-1$

	/**
	 * 字符串比较
	 */
	public static final String STRING_COMPARE = "compare"; //$NON-NLS-1$

	/**
	 * 字符串是否为空
	 */
	public static final String STRING_ISEMPTY = "isEmpty"; //$NON-NLS-1$

	/**
	 * 获取字符串元素
	 */
	public static final String STRING_GETELEMENTOFSTR = "getElementOfStr"; //$NON-NLS-1$

	/**
	 * Execute sql
	 */
	public static final String JDBC_EXECUTE_SQL = "executeSql"; //$NON-NLS-1$

	/**
	 * Execute hql
	 */
	public static final String JDBC_EXECUTE_HQL = "executeHql"; //$NON-NLS-1$

	/**
	 * getSequence
	 */
	public static final String JDBC_GETSEQUENCE = "getSequence"; //$NON-NLS-1$

	/**
	 * These date and time names hold the same strings as the constants of the date-time function
	 * context.
	 */
	public static final String GET_CURRENT_DATETIME = "getCurrentDateTime"; //$NON-NLS-1$
	/**
	 * 获取年
	 */
	public static final String GET_YEAR = "getYear"; //$NON-NLS-1$
	/**
	 * 获取月
	 */
	public static final String GET_MONTH = "getMonth"; //$NON-NLS-1$
	/**
	 * 获取日
	 */
	public static final String GET_DAY = "getDay"; //$NON-NLS-1$
	/**
	 * 获取小时
	 */
	public static final String GET_HOURS = "getHours"; //$NON-NLS-1$
	/**
	 * 获取分钟
	 */
	public static final String GET_MINUTES = "getMinutes"; //$NON-NLS-1$

	/**
	 * Local name that getFunction resolves to GetSizeOfListFunction.
	 */
	public static final String GET_SIZE_OF_LIST = "getSizeOfList"; //$NON-NLS-1$

	/**
	 * Local name that getFunction resolves to GetValueOfListFunction.
	 */
	public static final String GET_VALUE_OF_LIST = "getValueOfList"; //$NON-NLS-1$
	
	/**
	 * 获取字符串的用某个分割符分割后的长度
	 */
	public static final String GET_SIZE_OF_FORMATSTR = "getSizeOfFormatStr"; //$NON-NLS-1$
	
	/**
	 * 获取字符串的用某个分割符分割后的某个位置的值
	 */
	public static final String GET_VALUE_OF_FORMATSTR = "getValueOfFormatStr"; //$NON-NLS-1$

	/**
	 * Local name that getFunction resolves to GenerateDataObjectFunction.
	 */
	public static final String GENERATE_DATAOBJECT = "generateDataObject"; //$NON-NLS-1$

	/**
	 * request parameter
	 */
	public static final String GET_PARAMETER_OF_REQUST = "getRequestParameter"; //$NON-NLS-1$
	/**
	 * REQUEST ATTRIBUTE
	 */
	public static final String GET_ATTRIBUTE_OF_REQUST = "getRequestAttribute"; //$NON-NLS-1$
	/**
	 * SESSION ATTRIBUTE
	 */
	public static final String GET_ATTRIBUTE_OF_SESSION = "getSessionAttribute"; //$NON-NLS-1$

	/**
	 * set request attribute
	 */
	public static final String SET_ATTRIBUTE_OF_REQUST = "setRequestAttribute"; //$NON-NLS-1$

	/**
	 * set session attribute
	 */
	public static final String SET_ATTRIBUTE_OF_SESSION = "setSessionAttribute"; //$NON-NLS-1$
	/**
	 * constructor
	 */
	public ToolsFunctionContext() {
	}
	
	/**
	 * construct the corresponding expression function according to the function
	 * local name
	 *
	 *
	 * @param aLocalName
	 *            function local name
	 * @return a expression function
	 * @throws UnresolvableException
	 *            if can't find any expression function corresponding to the
	 *            local name
	 */
	public IFunction getFunction(String aLocalName)
			throws UnresolvableException {
		// The chain tests request and session functions first, then the data object, string, JDBC,
		// list, format-string, null-check and math functions. All mapped names differ, so the
		// order only changes how many comparisons run. For example, "subtract" is reached after
		// twenty failed tests.
		IFunction function = null;
		// Because equals is called on the constant, a null name goes through every branch without
		// error and reaches the not-found exception.
		if (GET_PARAMETER_OF_REQUST.equals(aLocalName)) {
			function = new GetRequestParameterFunction();
		} else if (GET_ATTRIBUTE_OF_REQUST.equals(aLocalName)) {
			function = new GetRequestAttributeFunction();
		} else if (GET_ATTRIBUTE_OF_SESSION.equals(aLocalName)) {
			function = new GetSessionAttributeFunction();
		} else if (SET_ATTRIBUTE_OF_REQUST.equals(aLocalName)) {
			function = new SetRequestAttributeFunction();
		} else if (SET_ATTRIBUTE_OF_SESSION.equals(aLocalName)) {
			function = new SetSessionAttributeFunction();
		} else if (GENERATE_DATAOBJECT.equals(aLocalName)) {
			function = new GenerateDataObjectFunction();
		} else if (STRING_COMPARE.equals(aLocalName)) {
			function = new CompareFunction();
		} else if (STRING_ISEMPTY.equals(aLocalName)) {
			function = new IsEmptyFunction();
		} else if (STRING_GETELEMENTOFSTR.equals(aLocalName)) {
			function = new GetElementOfStrFunction();
		}  else if (JDBC_EXECUTE_SQL.equals(aLocalName)) {
			// The expression name and the class name differ here: executeSql yields
			// ExecuteFunction.
			function = new ExecuteFunction();
		} else if (JDBC_EXECUTE_HQL.equals(aLocalName)) {
			function = new ExecuteHQLFunction();
		} else if (GET_SIZE_OF_LIST.equals(aLocalName)) {
			function = new GetSizeOfListFunction();
		} else if (GET_SIZE_OF_FORMATSTR.equals(aLocalName)) {
			function = new GetSizeOfFormatStrFunction();
		} else if (GET_VALUE_OF_LIST.equals(aLocalName)) {
			function = new GetValueOfListFunction();
		} else if (GET_VALUE_OF_FORMATSTR.equals(aLocalName)) {
			function = new GetValueOfFormatStrFunction();
		} else if (MATH_ISNULLOREMPTYOBJECT.equals(aLocalName)) {
			// The null-or-empty checks come from the math package even though their names end in
			// Object.
			function = new IsNullOrEmptyFunction();
		} else if (MATH_ISNOTNULLOREMPTYOBJECT.equals(aLocalName)) {
			function = new IsNotNullOrEmptyFunction();
		} else if (MATH_ADD.equals(aLocalName)) {
			function = new AddFunction();
		} else if (MATH_DIVID.equals(aLocalName)) {
			function = new DividFunction();
		} else if (MATH_MULTIPLY.equals(aLocalName)) {
			function = new MultiPlyFunction();
		} else if (MATH_SUBTRACT.equals(aLocalName)) {
			function = new SubtractFunction();
		}

		// Any name left unmatched, such as "power", raises UnresolvableException("no function
		// named power"). Callers therefore never receive null from this method.
		if (function == null) {
			throw new UnresolvableException(formatFunctionNotFoundErrorMsg(aLocalName));
		}
		return function;
	}

}

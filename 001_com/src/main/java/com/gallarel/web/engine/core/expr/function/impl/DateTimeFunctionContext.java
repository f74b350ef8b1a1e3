/*
 * Maps date and time function names to new function objects: the current date-time and its year,
 * month, day, hour and minute parts. getFunction tries each name in turn and returns a fresh
 * instance of the first match. An unknown name raises UnresolvableException with the base class's
 * not-found message.
 */
package com.gallarel.web.engine.core.expr.function.impl;

import com.gallarel.web.engine.core.expr.function.IFunction;
import com.gallarel.web.engine.core.expr.function.UnresolvableException;
import com.gallarel.web.engine.core.expr.function.impl.date.GetCurrentDateTimeFunction;
import com.gallarel.web.engine.core.expr.function.impl.date.GetDayFunction;
import com.gallarel.web.engine.core.expr.function.impl.date.GetHoursFunction;
import com.gallarel.web.engine.core.expr.function.impl.date.GetMinutesFunction;
import com.gallarel.web.engine.core.expr.function.impl.date.GetMonthFunction;
import com.gallarel.web.engine.core.expr.function.impl.date.GetYearFunction;

/**
 * Date and time function context
 *
 */
public class DateTimeFunctionContext extends AbstractFunctionContext {

	/**
	 * Name compared exactly against the local name written in an expression. Any change in
	 * spelling or case means that expression no longer resolves.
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
	 * 构造方法
	 */
	public DateTimeFunctionContext() {
	}

	/**
	 * 根据名称获取function对象
	 *
	 *
	 * @param aLocalName
	 *            function对象名称
	 * @return 获取function对象，通过名称
	 * @throws UnresolvableException
	 */
	public IFunction getFunction(String aLocalName)
			throws UnresolvableException {
		// Every call returns a new object, so evaluations never share a function instance. The six
		// names are distinct, so at most one branch can match.
		IFunction function = null;
		if (GET_CURRENT_DATETIME.equals(aLocalName)) {
			function = new GetCurrentDateTimeFunction();
		} else if (GET_YEAR.equals(aLocalName)) {
			function = new GetYearFunction();
		} else if (GET_MONTH.equals(aLocalName)) {
			function = new GetMonthFunction();
		} else if (GET_DAY.equals(aLocalName)) {
			function = new GetDayFunction();
		} else if (GET_HOURS.equals(aLocalName)) {
			function = new GetHoursFunction();
		} else if (GET_MINUTES.equals(aLocalName)) {
			function = new GetMinutesFunction();
		}
		// A name such as "getSeconds" passes every branch and leaves function null, so the caller
		// gets UnresolvableException("no function named getSeconds").
		if (function == null) {
			throw new UnresolvableException(
					formatFunctionNotFoundErrorMsg(aLocalName));
		}
		return function;
	}
}

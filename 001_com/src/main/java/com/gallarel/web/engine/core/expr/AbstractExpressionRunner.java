package com.gallarel.web.engine.core.expr;

import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeFactory;

/**
 * Runs an expression and converts its native result to a Java value; subclasses evaluate in their
 * language. Every failure comes back as an ExprException.
 */
public abstract class AbstractExpressionRunner implements IExpressionRunner {

	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{\\s*([^}]*?)\\s*\\}");

	protected abstract Object doExecuteExpression(String aExpression, IExpressionRunnerContext aContext)
			throws ExprException;

	protected abstract Object doConvertToJavaType(Object aNativeRval, String aExpression,
			IExpressionRunnerContext aContext) throws ExprException;

	public Object executeExpression(final IExpressionRunnerContext aContext, String aExpression) throws ExprException {
		try {
			aExpression = resolvePlaceholders(aExpression);
			return doConvertToJavaType(doExecuteExpression(aExpression, aContext), aExpression, aContext);
		} catch (ExprException e) {
			throw e;
		} catch (Exception e) {
			throw new ExprException(e);
		}
	}

	/**
	 * Truth as XPath's boolean() sees it: a number other than 0 and NaN, a non-empty string or
	 * collection, and any other object are true; null is false.
	 */
	public Boolean executeBooleanExpression(final IExpressionRunnerContext aContext, final String aExpression)
			throws ExprException {
		Object result = executeExpression(aContext, aExpression);
		if (result instanceof Boolean) {
			return (Boolean) result;
		} else if (result instanceof Number) {
			double value = ((Number) result).doubleValue();
			return Boolean.valueOf(value != 0 && !Double.isNaN(value));
		} else if (result instanceof String) {
			return Boolean.valueOf(((String) result).length() > 0);
		} else if (result instanceof Collection) {
			return Boolean.valueOf(!((Collection) result).isEmpty());
		}
		return Boolean.valueOf(result != null);
	}

	/**
	 * A Date result as it is, any other result read as an xsd:dateTime.
	 */
	public Date executeDeadlineExpression(final IExpressionRunnerContext aContext, final String aExpression)
			throws ExprException {
		Object result = executeExpression(aContext, aExpression);
		if (result instanceof Date) {
			return (Date) result;
		}
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(String.valueOf(result).trim())
					.toGregorianCalendar().getTime();
		} catch (Exception e) {
			throw new ExprException(e);
		}
	}

	/**
	 * The result read as an xsd:duration, added to the current time.
	 */
	public Date executeDurationExpression(final IExpressionRunnerContext aContext, final String aExpression)
			throws ExprException {
		Object result = executeExpression(aContext, aExpression);
		try {
			GregorianCalendar now = new GregorianCalendar();
			DatatypeFactory.newInstance().newDuration(String.valueOf(result).trim()).addTo(now);
			return now.getTime();
		} catch (Exception e) {
			throw new ExprException(e);
		}
	}

	/**
	 * Rewrites each ${...} placeholder into the function call that reads it, as AbstractExecutor
	 * does for text: ${param.p} into getRequestParameter, ${requestScope.a} and ${sessionScope.a}
	 * into getRequestAttribute and getSessionAttribute, ${v.p} and ${v} into getVariableData. A
	 * placeholder that holds a prefixed function call is replaced by that call.
	 */
	protected String resolvePlaceholders(String aExpression) {
		if (aExpression == null || aExpression.indexOf("${") < 0) {
			return aExpression;
		}
		Matcher matcher = PLACEHOLDER.matcher(aExpression);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			String name = matcher.group(1);
			int dot = name.indexOf('.');
			String call;
			if (name.matches("(bpws|wf|tools|date):.*")) {
				call = name;
			} else if (name.startsWith("param.")) {
				call = formatFunctionCall("tools", "getRequestParameter", name.substring(6));
			} else if (name.startsWith("requestScope.")) {
				call = formatFunctionCall("tools", "getRequestAttribute", name.substring(13));
			} else if (name.startsWith("sessionScope.")) {
				call = formatFunctionCall("tools", "getSessionAttribute", name.substring(13));
			} else if (dot > 0) {
				call = formatFunctionCall("bpws", "getVariableData", name.substring(0, dot), name.substring(dot + 1));
			} else {
				call = formatFunctionCall("bpws", "getVariableData", name);
			}
			matcher.appendReplacement(result, Matcher.quoteReplacement(call));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	/**
	 * A call with string arguments in XPath: prefix:name('arg', ...).
	 */
	protected String formatFunctionCall(String aPrefix, String aName, String... aArgs) {
		return aPrefix + ":" + aName + "('" + String.join("', '", aArgs) + "')";
	}
}

package com.gallarel.web.engine.core.expr;

import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeFactory;

/**
 * Runs an expression and converts its native result to a Java value; subclasses evaluate in their
 * language. Every failure comes back as an ExprException.
 */
public abstract class AbstractExpressionRunner implements IExpressionRunner {

	protected abstract Object doExecuteExpression(String aExpression, IExpressionRunnerContext aContext)
			throws ExprException;

	protected abstract Object doConvertToJavaType(Object aNativeRval, String aExpression,
			IExpressionRunnerContext aContext) throws ExprException;

	public Object executeExpression(final IExpressionRunnerContext aContext, String aExpression) throws ExprException {
		try {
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
}

package com.gallarel.web.engine.core.expr.message;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ExprMessages {
	
	private static final String BUNDLE_NAME = "com.gallarel.web.engine.core.expr.message.messages"; //$NON-NLS-1$
	
	/**
	 * Loaded once at class init. If the bundle is absent, loading this class fails and no message
	 * can be read.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	
	/** Can't instantiate this */
	private ExprMessages() {
	}

	/**
	 * Formats the message using the given parameter substitution
	 * @param aTemplate
	 * @param aParam
	 */
	public static String format(String aTemplate, Object aParam) {
		return format(aTemplate, new Object[] { aParam });
	}

	/**
	 * Formats the message using the given parameter substitution
	 * 
	 * @param aTemplate
	 * @param aParams
	 */
	public static String format(String aTemplate, Object[] aParams) {
		String message = getString(aTemplate);
		// MessageFormat treats single quotes in the template as escapes, and {0}, {1} take the
		// params in order.
		return MessageFormat.format(message, aParams);
	}

	/**
	 * Gets the resource associated with the given key.
	 * @param aKey
	 */
	public static String getString(String aKey) {
		try {
			return RESOURCE_BUNDLE.getString(aKey);
		} catch (MissingResourceException e) {
			// A missing key is not an error. It comes back marked, so "X" gives "!X!".
			return '!' + aKey + '!';
		}
	}
}

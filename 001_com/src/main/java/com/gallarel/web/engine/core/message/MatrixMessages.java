package com.gallarel.web.engine.core.message;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The engine's externalised messages.
 */
public class MatrixMessages {

	private static final String BUNDLE_NAME = "com.gallarel.web.engine.core.message.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	/** Can't instantiate this */
	private MatrixMessages() {
	}

	/**
	 * Gets the resource associated with the given key; a missing key comes back as "!key!".
	 */
	public static String getString(String aKey) {
		try {
			return RESOURCE_BUNDLE.getString(aKey);
		} catch (MissingResourceException e) {
			return '!' + aKey + '!';
		}
	}
}

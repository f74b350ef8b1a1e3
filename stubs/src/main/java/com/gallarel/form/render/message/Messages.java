package com.gallarel.form.render.message;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Stand-in for the form module of the platform (not in this repository): display texts. The keys
 * are the default texts, so a key with no text in the bundle com.gallarel.form.render.message.messages
 * (or no bundle) comes back unchanged.
 */
public class Messages {
	private static final String BUNDLE_NAME = "com.gallarel.form.render.message.messages";

	private Messages() {
	}

	public static String getResourceString(String key) {
		try {
			return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}

package com.gallarel.presentation.core.el;

/**
 * Stand-in for the literal converter of the platform's presentation module (not in this
 * repository): turns the text of a literal into the value it writes. A quoted text is the string
 * between its quotes, "true"/"false" a Boolean, a whole number an Integer (a Long when it does not
 * fit), another number a Double, and any other text stays a String.
 */
public class LiteralObjectConverterDefaultImpl {

	public Object toObject(String text) {
		String value = text.trim();
		if (value.length() >= 2 && (value.startsWith("'") && value.endsWith("'")
				|| value.startsWith("\"") && value.endsWith("\""))) {
			return value.substring(1, value.length() - 1);
		}
		if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
			return Boolean.valueOf(value);
		}
		try {
			long number = Long.parseLong(value);
			if (number == (int) number) {
				return Integer.valueOf((int) number);
			}
			return Long.valueOf(number);
		} catch (NumberFormatException e) {
			// not a whole number
		}
		try {
			return Double.valueOf(value);
		} catch (NumberFormatException e) {
			return text;
		}
	}
}

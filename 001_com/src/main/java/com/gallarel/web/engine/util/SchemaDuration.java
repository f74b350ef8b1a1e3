/*
 * Parses xsd:duration text with the JDK's DatatypeFactory and exposes its fields as signed ints.
 * Each getter multiplies the unsigned field by the duration's sign, so "-P1DT2H" gives getDays()
 * -1 and getHours() -2, and an absent field reads 0.
 */
package com.gallarel.web.engine.util;

import java.text.ParseException;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;

/**
 * An xsd:duration such as "P0Y0M10DT0H0M14S". Each field carries the sign of the duration, and
 * fractions of a second are dropped.
 */
public class SchemaDuration {

	private Duration duration;

	public SchemaDuration(String aDuration) throws ParseException {
		try {
			// Surrounding whitespace is trimmed before parsing; a malformed text becomes a
			// ParseException at offset 0 that carries the original text.
			duration = DatatypeFactory.newInstance().newDuration(aDuration.trim());
		} catch (IllegalArgumentException e) {
			throw new ParseException(aDuration, 0);
		} catch (DatatypeConfigurationException e) {
			// A missing DatatypeFactory implementation is a setup failure rather than bad input,
			// so it is rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}

	public int getYears() {
		return duration.getSign() * duration.getYears();
	}

	public int getMonths() {
		return duration.getSign() * duration.getMonths();
	}

	public int getDays() {
		return duration.getSign() * duration.getDays();
	}

	public int getHours() {
		return duration.getSign() * duration.getHours();
	}

	public int getMinutes() {
		return duration.getSign() * duration.getMinutes();
	}

	public int getSeconds() {
		return duration.getSign() * duration.getSeconds();
	}
}

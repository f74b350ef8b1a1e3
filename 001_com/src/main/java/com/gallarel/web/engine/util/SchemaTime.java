/*
 * Holds an xsd:time as a Calendar plus a flag telling whether a zone was given. The Calendar and
 * Date constructors set the flag; the text constructor splits hour, minute, second, fraction and
 * zone with a regex. toString rebuilds hh:mm:ss, adds milliseconds only when they are non-zero,
 * and writes the zone as Z or ±hh:mm only when the flag is set.
 */
package com.gallarel.web.engine.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An xsd:time value, hh:mm:ss with optional fraction of a second and time zone; toString gives
 * that lexical form back.
 */
public class SchemaTime implements SchemaType {

	/**
	 * Groups: 1 hour, 2 minute, 3 second, 4 fraction with its dot, 5 zone; the regex checks digit
	 * counts, not value ranges.
	 */
	private static final Pattern TIME = Pattern
			.compile("(\\d{2}):(\\d{2}):(\\d{2})(\\.\\d+)?(Z|[+-]\\d{2}:\\d{2})?");

	private final Calendar calendar;

	private final boolean hasTimeZone;

	public SchemaTime(Calendar aCalendar) {
		// Cloned so that later changes to the caller's calendar do not change this value.
		this.calendar = (Calendar) aCalendar.clone();
		this.hasTimeZone = true;
	}

	public SchemaTime(Date aDate) {
		this.calendar = Calendar.getInstance();
		this.calendar.setTime(aDate);
		this.hasTimeZone = true;
	}

	/**
	 * Throws IllegalArgumentException when the text is not an xsd:time.
	 */
	public SchemaTime(String aTime) {
		// A null text is matched as "" and so fails with the exception below.
		Matcher m = TIME.matcher(aTime == null ? "" : aTime.trim());
		if (!m.matches()) {
			throw new IllegalArgumentException("invalid xsd:time: " + aTime);
		}
		String zone = m.group(5);
		this.hasTimeZone = zone != null;
		// "Z" maps to GMT and "+05:30" to "GMT+05:30"; with no zone the default zone is used, but
		// toString then writes no offset.
		this.calendar = Calendar.getInstance(zone == null ? TimeZone.getDefault()
				: TimeZone.getTimeZone("Z".equals(zone) ? "GMT" : "GMT" + zone));
		// Drops the current date and time that getInstance filled in, so fields left unset read
		// zero.
		this.calendar.clear();
		this.calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(1)));
		this.calendar.set(Calendar.MINUTE, Integer.parseInt(m.group(2)));
		this.calendar.set(Calendar.SECOND, Integer.parseInt(m.group(3)));
		if (m.group(4) != null) {
			// The fraction becomes rounded milliseconds: ".5" gives 0.5 * 1000 = 500, and ".1234"
			// gives 123.4, rounded to 123.
			this.calendar.set(Calendar.MILLISECOND, (int) Math.round(Double.parseDouble("0" + m.group(4)) * 1000));
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(String.format("%02d:%02d:%02d",
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)));
		// A zero millisecond field is left out, so "10:00:00.000" prints as "10:00:00".
		if (calendar.get(Calendar.MILLISECOND) != 0) {
			sb.append(String.format(".%03d", calendar.get(Calendar.MILLISECOND)));
		}
		if (hasTimeZone) {
			// Offset in minutes, daylight saving included: GMT+05:30 gives 330, written "+05:30";
			// -90 is written "-01:30".
			int offset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
			if (offset == 0) {
				sb.append('Z');
			} else {
				sb.append(offset < 0 ? '-' : '+').append(String.format("%02d:%02d", Math.abs(offset) / 60, Math.abs(offset) % 60));
			}
		}
		return sb.toString();
	}
}

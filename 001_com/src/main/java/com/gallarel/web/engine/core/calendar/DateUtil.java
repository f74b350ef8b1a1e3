/*
 * Cuts a duration string at its D, H and M markers into day, hour and minute parts, and
 * getTotalMinutes combines the parsed integers. The three extractors each take the text between
 * two markers, so all three markers must be present and in that order.
 */
package com.gallarel.web.engine.core.calendar;

public class DateUtil {
	public static final String DAY = "D";
	public static final String HOUR = "H"; // 每小时60分钟
	public static final String MINUTE = "M";

	// The duration is expected as "<days>D<hours>H<minutes>M", e.g. "1D12H30M".
	// Any parse failure yields 0.

	// 将一个周期转换成为分钟
	public static long getTotalMinutes(String period) {
		// Any exception thrown while extracting or parsing, including substring index errors, ends
		// in the catch below.
		int day, hour, minute;
		try {
			String dayStr = getDaysFromDuration(period);
			String hourStr = getHoursFromDuration(period);
			String minuteStr = getMinutesFromDuration(period);
			day = 0;
			hour = 0;
			minute = 0;
			// Blank parts count as zero: "D5HM" gives day "", hour "5" and minute "", so only the
			// hours count.
			if (dayStr != null && dayStr.trim().length() > 0)
				day = Integer.valueOf(dayStr.trim()).intValue();
			if (hourStr != null && hourStr.trim().length() > 0)
				hour = Integer.valueOf(hourStr.trim()).intValue();
			if (minuteStr != null && minuteStr.trim().length() > 0)
				minute = Integer.valueOf(minuteStr.trim()).intValue();
		} catch (Exception ee) {
			ee.printStackTrace();
			return 0;
		}
		return (day * 60 + hour) * 60 + minute;
	}

	private static String getDaysFromDuration(String period) {
		// A null or blank period yields "", which getTotalMinutes treats as zero without an
		// exception.
		if (period == null || period.trim().length() == 0)
			return "";
		// A missing D gives index -1, and substring(0, -1) throws, so "12H30M" makes
		// getTotalMinutes return 0.
		int indexDay = period.indexOf(DAY);
		return period.substring(0, indexDay);
	}

	private static String getHoursFromDuration(String period) {
		if (period == null || period.trim().length() == 0)
			return "";
		// Hours are the text after D and before H, so "1D12H30M" gives "12".
		int indexDay = period.indexOf(DAY);
		int indexHour = period.indexOf(HOUR);
		return period.substring(indexDay + DAY.length(), indexHour);
	}

	private static String getMinutesFromDuration(String period) {
		if (period == null || period.trim().length() == 0)
			return "";
		int indexHour = period.indexOf(HOUR);
		int indexMinute = period.indexOf(MINUTE);
		return period.substring(indexHour + HOUR.length(), indexMinute);
	}

}

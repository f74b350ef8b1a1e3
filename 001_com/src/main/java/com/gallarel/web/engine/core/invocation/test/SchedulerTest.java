/*
 * Parses a duration string into a SchemaDuration, adds each of its fields to the current time
 * through Date's setters, and prints the time before and after. It then parses a fixed
 * month/day/year timestamp with convertToDate and prints the resulting Date.
 */
package com.gallarel.web.engine.core.invocation.test;

import com.gallarel.web.engine.util.SchemaDuration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SchedulerTest {

	public static void main(String[] args) {
		Date executeTime = null;
		String value="P0Y0M10DT0H0M14S";
		SchemaDuration duration = null;
	
		try {
			duration = new SchemaDuration(value);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		executeTime = new Date();
		System.out.println("+++++++++++++++++++++++++ the executeTime is:" + executeTime);
		// Date's setters accept out-of-range values and roll them over, so adding 10 days to the
		// 25th moves into the next month.
		executeTime.setYear(executeTime.getYear() + duration.getYears());
		executeTime.setMonth(executeTime.getMonth() + duration.getMonths());
		executeTime.setDate(executeTime.getDate() + duration.getDays());
		executeTime.setHours(executeTime.getHours() + duration.getHours());
		executeTime.setMinutes(executeTime.getMinutes() + duration.getMinutes());
		executeTime.setSeconds(executeTime.getSeconds() + duration.getSeconds());
		
		System.out.println("+++++++++++++++++++++++++ the executeTime is:"+executeTime);
		
		String dateString ="05/03/2007 22:01:21";
		try {
			Date date = convertToDate(dateString);
			System.out.println("___________________________ the date is:"+date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
		private static synchronized Date convertToDate(String dateString) 
			throws ParseException { 
			// The pattern puts the month first, so "05/03/2007" is read as the third of May.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss"); 
			return sdf.parse(dateString); 
		} 
}

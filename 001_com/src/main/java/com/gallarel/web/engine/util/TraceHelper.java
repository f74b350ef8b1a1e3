/*
 * Turns a throwable's printed stack trace into a string and logs it at error level through a given
 * commons-logging Log.
 */
package com.gallarel.web.engine.util;

import com.gallarel.web.engine.foundation.log.StringPrintWriter;

import org.apache.commons.logging.Log;

public class TraceHelper {

	public static String getStackTrace(Throwable t){
		StringPrintWriter pw = new StringPrintWriter();
		t.printStackTrace(pw);
		return pw.getString();
	}
	
	public static void logErrorWithStackTrace(Log log,Throwable t){
		log.error(getStackTrace(t));
	}
}

/*
 * Builds fixed-text debug lines from process, activity and part definitions, and hands data values
 * to SDOHelper.outputInterDataLog, which writes their lines. Every method tests log.isDebugEnabled
 * first, so neither the string concatenation nor the data walk runs when debug is off.
 */
package com.gallarel.web.engine.util;

import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LFromPartDef;
import com.gallarel.web.engine.model.definition.support.LFromPartsDef;
import com.gallarel.web.engine.model.definition.support.LToPartsDef;

import commonj.sdo.DataObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.logging.Log;

/**
 * Debug lines that trace a process run: start and end of processes and activities, and the data
 * that passes in and out. Each method returns at once when debug is off.
 */
public class LogHelper {

	public static void outputStartProcessLog(LProcessDefVO processDef, Log log) {
		// The guard comes before the concatenation, so getId and getName are not called at all
		// when debug is off.
		if (log.isDebugEnabled()) {
			log.debug("start process id=" + processDef.getId() + ", name=" + processDef.getName());
		}
	}

	public static void outputEndProcessLog(LProcessDefVO processDef, Log log) {
		if (log.isDebugEnabled()) {
			log.debug("end process id=" + processDef.getId() + ", name=" + processDef.getName());
		}
	}

	public static void outputStartActivityLog(LActivityDef activityDef, Log log) {
		if (log.isDebugEnabled()) {
			log.debug("start activity id=" + activityDef.getID() + ", name=" + activityDef.getName());
		}
	}

	public static void outputEndActivityLog(LActivityDef activityDef, Log log) {
		if (log.isDebugEnabled()) {
			log.debug("end activity id=" + activityDef.getID() + ", name=" + activityDef.getName());
		}
	}

	public static void outputDataLog(String title, DataObject data, Log log) {
		if (log.isDebugEnabled()) {
			// The title goes out as its own line before the data's lines, so a reader can tell
			// which value follows.
			log.debug(title);
			SDOHelper.outputInterDataLog(data, log);
		}
	}

	public static void outputParameterInfo(LFromPartDef fromPartDef, Log log) {
		if (log.isDebugEnabled()) {
			log.debug("parameter " + fromPartDef.getParaName() + " from variable " + fromPartDef.getToVariable());
		}
	}

	/**
	 * Declares InvocationTargetException for the invoke executor, which catches it around this
	 * call; logging itself throws nothing.
	 */
	public static void outputInputArgLog(LFromPartsDef fromPartsDef, Method method, Object[] args, Log log)
			throws InvocationTargetException {
		if (log.isDebugEnabled()) {
			// A null args array is logged as 0 arguments, and the loop condition also stops on
			// null, so a call without arguments logs only this line.
			log.debug("call " + method.getName() + " with " + (args == null ? 0 : args.length) + " arguments");
			for (int i = 0; args != null && i < args.length; i++) {
				// Each index line is followed by that argument's content; two arguments give
				// "argument 0:", its data, "argument 1:", its data.
				log.debug("  argument " + i + ":");
				SDOHelper.outputInterDataLog(args[i], log);
			}
		}
	}

	public static void outputReturnValue(LToPartsDef toPartsDef, Object returnValue, Log log) {
		if (log.isDebugEnabled()) {
			log.debug("the return value:");
			SDOHelper.outputInterDataLog(returnValue, log);
		}
	}
}

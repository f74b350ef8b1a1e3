/*
 * Inspects a run-level parameter map. The first three methods test only for null, so any non-null
 * map, including an empty one, counts as having parameters. getRunLevelParams returns the
 * "RUN_LEVEL" entry, or null.
 */
package com.gallarel.env.support;

import java.util.HashMap;

public class RunLevelEnvParamsUtil {

	public static boolean hasRunLevelParams(HashMap<String, String> params) {
		if (params == null)
			return false;
		return true;
	}

	public static boolean hasScanKnownPath(HashMap<String, String> params) {
		if (params == null)
			return false;

		return true;
	}

	public static String getScanKnownPath(HashMap<String, String> params) {
		if (params == null)
			return null;

		return "true";
	}

	public static String getRunLevelParams(HashMap<String, String> params) {
		if (params == null)
			return null;
		if (params.containsKey("RUN_LEVEL"))
			return params.get("RUN_LEVEL");

		return null;
	}
}

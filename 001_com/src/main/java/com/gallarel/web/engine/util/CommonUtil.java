package com.gallarel.web.engine.util;

import java.util.Map;

/**
 * Small null-safe helpers shared by the engine.
 */
public class CommonUtil {

	/**
	 * True for null or "".
	 */
	public static boolean isNullOrEmpty(String aValue) {
		return aValue == null || aValue.length() == 0;
	}

	/**
	 * True for null or a map without entries.
	 */
	public static boolean isNullOrEmpty(Map aMap) {
		return aMap == null || aMap.isEmpty();
	}

	public static boolean notNullOrEmpty(String aValue) {
		return !isNullOrEmpty(aValue);
	}

	/**
	 * Equality where two nulls are equal.
	 */
	public static boolean compareObjects(Object aObject1, Object aObject2) {
		if (aObject1 == null) {
			return aObject2 == null;
		}
		return aObject1.equals(aObject2);
	}
}

package com.gallarel.web.engine.util;

import com.gallarel.web.engine.model.definition.common.XMLElement;

import java.util.Map;

import javax.xml.namespace.QName;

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

	/**
	 * Splits "prefix:local" and resolves the prefix against the namespaces declared on the element
	 * (a process definition, say) or its ancestors. A name without a colon has no namespace.
	 */
	public static QName parseQName(XMLElement scope, String aQstr) {
		int colon = aQstr.indexOf(":");
		if (colon < 0) {
			return new QName(null, aQstr);
		}
		String prefix = aQstr.substring(0, colon);
		return new QName(scope.getNamespace(prefix), aQstr.substring(colon + 1), prefix);
	}
}

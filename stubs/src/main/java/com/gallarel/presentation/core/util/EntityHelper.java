package com.gallarel.presentation.core.util;

/**
 * Stand-in for the presentation module's entity helper (not in this repository). An entity's
 * type is written "namespaceURI:LocalName"; the module's entity registry is not here, so a name
 * is returned as it is.
 */
public class EntityHelper {

	public static String convertEntityType(String entityName) {
		return entityName;
	}
}

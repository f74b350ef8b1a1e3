package com.gallarel.presentation.core.util;

import commonj.sdo.impl.HelperProvider;

import java.io.InputStream;

/**
 * Stand-in for the presentation module's data object helper (not in this repository): defines
 * the SDO types of an XSD in the default helper context, where the engine looks them up.
 */
public class DataObjectHelper {

	public static void defineType(InputStream in) {
		HelperProvider.getDefaultContext().getXSDHelper().define(in, null);
	}
}

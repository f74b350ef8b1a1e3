/*
 * Type-safe enumeration of four time-unit kinds with codes 1 to 4 and text labels. It has the same
 * structure as the other enums here: a label map serves stringToType and toString, valueToStatus
 * maps codes to constants, and readResolve keeps deserialized values identical to the constants.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class TimeUnitType implements Serializable {

	private static final long serialVersionUID = 1L;

	private TimeUnitType(int value) {
		_value = value;
	}

	/**
	 * Exact, case-sensitive label match; null or any unknown text gives null, for example
	 * "StaticDay" gives STATICDAY and "staticday" gives null.
	 */
	public static TimeUnitType stringToType(String text) {
		TimeUnitType type = null;
		Iterator keys = stringMap.keySet().iterator();
		while (keys.hasNext()) {
			type = (TimeUnitType) keys.next();
			String stringValue = (String) stringMap.get(type);
			if (stringValue.equals(text)) {
				return type;
			}
		}
		return null; // no match for passed text
	}

	public String toString() {
		if (stringMap.containsKey(this)) {
			return stringMap.get(this).toString();
		} else {
			return "";
		}
	}

	public int getValue() {
		return _value;
	}

	/**
	 * Returns the canonical constant for the stored code, so == comparisons and map lookups keep
	 * working after deserialization.
	 */
	private Object readResolve() {
		return valueToStatus(_value);
	}

	public static TimeUnitType valueToStatus(int i) {
		switch (i) {
		case DYNAMICTIME_TYPE:
			return DYNAMICTIME;
		case STATICTIME_TYPE:
			return STATICTIME;
		case DYNAMICDAY_TYPE:
			return DYNAMICDAY;
		case STATICDAY_TYPE:
			return STATICDAY;
		default:
			// For example, 0 or 5 raises an Error such as "Enum out of range: [1..4]: 5".
			throw new Error("Enum out of range: [" + DYNAMICTIME_TYPE + ".." + STATICDAY_TYPE + "]: " + i);
		}
	}

	public static final int DYNAMICTIME_TYPE = 1;
	public static final TimeUnitType DYNAMICTIME = new TimeUnitType(DYNAMICTIME_TYPE);

	public static final int STATICTIME_TYPE = 2;
	public static final TimeUnitType STATICTIME = new TimeUnitType(STATICTIME_TYPE);
	
	public static final int DYNAMICDAY_TYPE = 3;
	public static final TimeUnitType DYNAMICDAY = new TimeUnitType(DYNAMICDAY_TYPE);
	
	public static final int STATICDAY_TYPE = 4;
	public static final TimeUnitType STATICDAY = new TimeUnitType(STATICDAY_TYPE);

	private int _value;
	/**
	 * Keys match by identity, since this class defines no equals or hashCode.
	 */
	private static HashMap stringMap = new HashMap();

	static {
		stringMap.put(DYNAMICTIME, "DynamicTime");
		stringMap.put(STATICTIME, "StaticTime");
		stringMap.put(DYNAMICDAY, "DynamicDay");
		stringMap.put(STATICDAY, "StaticDay");
		
	}
}

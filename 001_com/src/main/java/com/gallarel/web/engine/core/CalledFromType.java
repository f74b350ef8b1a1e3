/*
 * Type-safe enumeration with two instances, FROMINSIDE (1) and FROMOUTSIDE (2). valueToType maps
 * an int back to its instance, and readResolve calls it so deserialization returns those same
 * instances and == comparisons keep working.
 */
package com.gallarel.web.engine.core;

import java.io.Serializable;
import java.util.HashMap;

public final class CalledFromType implements Serializable {
		
	public static final int _INSIDE_TYPE = 1;

	public static final int _OUTSIDE_TYPE = 2;
	
	private CalledFromType(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	private Object readResolve() {
		return valueToType(_value);
	}


	/**
	 * Looks the instance up in stringMap. Equality is by identity, since equals and hashCode are
	 * not overridden.
	 */
	public String toString() {
		return (String)stringMap.get(this); 
	}

	public static CalledFromType valueToType(int value) {
		switch(value) {	
		case _INSIDE_TYPE:  return FROMINSIDE;		
		case _OUTSIDE_TYPE: return FROMOUTSIDE;
		// Any other value, such as 0 or 3, throws an Error naming the range.
		default: throw new Error("Enum out of range: [" + _INSIDE_TYPE + ".." + _OUTSIDE_TYPE + "]: " + value);
		}
	}

	public static final CalledFromType FROMINSIDE = new CalledFromType(_INSIDE_TYPE);
	public static final CalledFromType FROMOUTSIDE = new CalledFromType(_OUTSIDE_TYPE);

	private int _value;
	/**
	 * Static fields initialize in text order, so both constants exist before this map is created
	 * and the static block below fills it.
	 */
	private static HashMap stringMap = new HashMap();
	
	static{
		stringMap.put(FROMINSIDE, "FromInside");
		stringMap.put(FROMOUTSIDE, "FromOutside");	
	}
}

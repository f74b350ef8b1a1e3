/*
 * Defines a fixed set of fourteen variable type constants, each pairing an int code with a
 * lower-case name held in a shared map. Conversion goes three ways: int code to constant through a
 * switch, name to constant by scanning the map, and constant to name through the same map.
 */
package com.gallarel.app.api.model.definition;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 逻辑变量类型VO
 */
public class LogicVariableType {

	private static final long serialVersionUID = 1L;

	private LogicVariableType(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	/**
	 * Convert a string into this VariableType
	 *
	 * @param text
	 * @return null if text is not a valid VariableType
	 */
	public static LogicVariableType stringToType(String text) {
		// Linear scan over the fourteen entries; the match ignores case, so DATETIME or AnyType
		// find their constants, and null text matches nothing and returns null.
		Iterator i = stringMap.keySet().iterator();

		while (i.hasNext()) {
			LogicVariableType i_type = (LogicVariableType) i.next();
			String i_string = (String)stringMap.get(i_type);
			if (i_string.equalsIgnoreCase(text)) return i_type;
		}
		return null;
	}

	/**
	 * Convert this VariableType to string
	 *
	 * @return "" if it is not a known VariableType
	 */
	@Override
	public String toString() {

		// The map keys use default identity equality, so only the shared constants themselves are
		// found here.
		if (stringMap.containsKey(this)) return stringMap.get(this).toString();
		else return "";
	}

	/**
	 * Convert an integer into this VariableType
	 *
	 * @param value
	 * @throws Error if it is not a valid VariableType type.
	 */
	public static LogicVariableType valueToType(int value) {
		// Codes must stay in step with the constructor arguments and the *_TYPE ints below, for
		// example 12 maps to COMPLEX.
		switch(value) {
			case 1:
				return BOOLEAN;
			case 2:
				return DATE;
			case 3:
				return DATETIME;
			case 4:
				return DOUBLE;
			case 5:
				return FLOAT;
			case 6:
				return BINARY;
			case 7:
				return INT;
			case 8:
				return STRING;
			case 9:
				return TIME;
			case 10:
				return SCHEMA;
			case 11:
				return MESSAGE;
			case 12:
				return COMPLEX;
			case 13:
				return ANYTYPE;
			case 14:
				return ANYSIMPLETYPE;
			default:
				// Any other code, including 0 or a negative, throws an Error rather than returning
				// null.
				throw new java.lang.Error("Enum out of range: [1..14]: " + value);
		}
	}

	/**
	 * Initialized before the constants and filled by the static block after them; moving that
	 * block above the constant declarations would store null keys.
	 */
	private static HashMap stringMap = new HashMap();

	public static final LogicVariableType BOOLEAN = new LogicVariableType(1);
	public static final LogicVariableType DATE = new LogicVariableType(2);
	public static final LogicVariableType DATETIME = new LogicVariableType(3);
	public static final LogicVariableType DOUBLE = new LogicVariableType(4);
	public static final LogicVariableType FLOAT = new LogicVariableType(5);
	public static final LogicVariableType BINARY = new LogicVariableType(6);
	public static final LogicVariableType INT = new LogicVariableType(7);
	public static final LogicVariableType STRING = new LogicVariableType(8);
	public static final LogicVariableType TIME = new LogicVariableType(9);
	public static final LogicVariableType SCHEMA = new LogicVariableType(10);
	public static final LogicVariableType MESSAGE = new LogicVariableType(11);
	public static final LogicVariableType COMPLEX = new LogicVariableType(12);
	public static final LogicVariableType ANYTYPE = new LogicVariableType(13);
	public static final LogicVariableType ANYSIMPLETYPE = new LogicVariableType(14);

	private int _value;

	/**
	 * Each int code equals getValue() of the matching constant, so these can serve as case labels
	 * when switching on a constant's value.
	 */
	public static final int BOOLEAN_TYPE = 1;

	public static final int DATE_TYPE = 2;

	public static final int DATETIME_TYPE = 3;

	public static final int DOUBLE_TYPE = 4;

	public static final int FLOAT_TYPE = 5;

	public static final int BINARY_TYPE = 6;

	public static final int INT_TYPE = 7;

	public static final int STRING_TYPE = 8;

	public static final int TIME_TYPE = 9;

	public static final int SCHEMA_TYPE = 10;

	public static final int MESSAGE_TYPE = 11;

	public static final int COMPLEX_TYPE = 12;

	public static final int ANY_TYPE = 13;

	public static final int ANY_SIMPLE_TYPE = 14;

	static {
		stringMap.put(BOOLEAN, "boolean");
		stringMap.put(DATE, "date");
		stringMap.put(DATETIME, "datetime");
		stringMap.put(DOUBLE, "double");
		stringMap.put(FLOAT, "float");
		stringMap.put(BINARY, "binary");
		stringMap.put(INT, "int");
		stringMap.put(STRING, "string");
		stringMap.put(TIME, "time");
		stringMap.put(SCHEMA, "schema");
		stringMap.put(MESSAGE, "message");
		stringMap.put(COMPLEX, "complex");
		stringMap.put(ANYTYPE, "anyType");
		stringMap.put(ANYSIMPLETYPE, "anySimpleType");
	}
}

package com.gallarel.app.api.model.definition;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 逻辑流程版本类型VO
 */
public class LogicVersionType implements Serializable {

	private static final long serialVersionUID = 1L;
	private LogicVersionType(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	private Object readResolve() {
		return valueToStatus(_value);
	}

	/**
	 * Convert a string into this LogicVersionType
	 * 
	 * @param text
	 * @return null if text is not a valid LogicVersionType
	 */
	public static LogicVersionType stringToType(String text) {
		// Case-sensitive, so only "Overwrite" and "NewVersion" match exactly. "overwrite" or null
		// returns null.
		Iterator i = stringMap.keySet().iterator();

		while (i.hasNext()) {
			LogicVersionType i_type = (LogicVersionType) i.next();
			String i_string = (String) stringMap.get(i_type);
			if (i_string.equals(text))
				return i_type;
		}
		return null;
	}

	/**
	 * Convert this LogicVersionType to string
	 * 
	 * @return "" if it is not a known LogicVersionType
	 */
	public String toString() {

		if (stringMap.containsKey(this))
			return stringMap.get(this).toString();
		else
			return "";
	}

	/**
	 * Convert a int value into this LogicVersionType
	 * 
	 * @param value
	 * @throws Error if it is not a valid LogicVersionType
	 */
	public static LogicVersionType valueToStatus(int value) {

		// Only 1 and 2 map. Any other value throws Error.
		switch (value) {
		case 1:
			return OVERWRITE;
		case 2:
			return NEWVERSION;
		default:
			throw new java.lang.Error("Enum out of range: [1..2]: " + value);

		}
	}

	/**
	 * Must be initialised before the static block below runs its puts.
	 */
	private static HashMap stringMap = new HashMap();

	public static final LogicVersionType OVERWRITE = new LogicVersionType(1);

	public static final LogicVersionType NEWVERSION = new LogicVersionType(2);

	private int _value;

	/**
	 * These equal getValue() of OVERWRITE and NEWVERSION.
	 */
	public static final int OVERWRITE_TYPE = 1;

	public static final int NEWVERSION_TYPE = 2;
	
	static {
		stringMap.put(OVERWRITE, "Overwrite");
		stringMap.put(NEWVERSION, "NewVersion");
	}
}

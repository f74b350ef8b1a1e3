package com.gallarel.app.api.model.definition;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

/**
 * <p>
 * Java class for ProcessType.
 * 
 * <pre>
 *         &lt;simpleType name="ProcessType">
 *                 &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN"/>
 *                 &lt;/simpleType> 
 * </pre>
 * 
 */
public class LogicProcessType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The constructor is private, so COOPERATION and INTEGRATION are the only instances created
	 * here. stringMap lookups compare by identity, because equals is not overridden.
	 */
	private LogicProcessType(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	private Object readResolve() {
		return valueToStatus(_value);
	}

	/**
	 * Convert a string into this LogicProcessType
	 * 
	 * @param text
	 * @return null if text is not a valid LogicProcessType
	 */
	public static LogicProcessType stringToType(String text) {
		// Linear scan with a case-sensitive match. An unknown or null text returns null.
		Iterator i = stringMap.keySet().iterator();

		while (i.hasNext()) {
			LogicProcessType i_type = (LogicProcessType) i.next();
			String i_string = (String) stringMap.get(i_type);
			if (i_string.equals(text))
				return i_type;
		}
		return null;
	}

	/**
	 * Convert this LogicProcessType to string
	 * 
	 * @return "" if it is not a known LogicProcessType
	 */
	public String toString() {

		if (stringMap.containsKey(this))
			return stringMap.get(this).toString();
		else
			return "";
	}

	/**
	 * Convert a int value into this LogicProcessType
	 * 
	 * @param value
	 * @throws Error if it is not a valid LogicProcessType
	 */
	public static LogicProcessType valueToStatus(int value) {

		// Only 1 and 2 map. Any other value throws Error instead of returning null.
		switch (value) {
		case 1:
			return COOPERATION;
		case 2:
			return INTEGRATION;
		default:
			throw new java.lang.Error("Enum out of range: [1..3]: " + value);

		}
	}

	/**
	 * Must be initialised before the static block below fills it. Declaring it after that block
	 * would leave it null when the puts run.
	 */
	private static HashMap stringMap = new HashMap();

	public static final LogicProcessType COOPERATION = new LogicProcessType(1);

	public static final LogicProcessType INTEGRATION = new LogicProcessType(2);

	private int _value;

	/**
	 * These int codes equal getValue() of the same-named instances.
	 */
	public static final int COOPERATION_TYPE = 1;

	public static final int INTEGRATION_TYPE = 2;
	
	static {
		stringMap.put(COOPERATION, "COOPERATION");
		stringMap.put(INTEGRATION, "INTEGRATION");
	}
}

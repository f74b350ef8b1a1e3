/*
 * Type-safe enumeration of three policy values, each a singleton with an int code and a text
 * label. stringMap links constants to labels for stringToType and toString, and valueToStatus
 * links codes to constants. readResolve uses valueToStatus, so a deserialized value is replaced by
 * the matching singleton and == comparisons keep working.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import com.gallarel.web.engine.util.CommonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class ProcessCompletePolicy implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private ProcessCompletePolicy(int value) {
		_value = value;
	}

	/**
	 * Null or empty text gives KEEP. Otherwise the labels are searched for an exact,
	 * case-sensitive match, so "Delete" gives DELETE and "delete" gives null.
	 */
	public static ProcessCompletePolicy stringToType(String text) {
		if(CommonUtil.isNullOrEmpty(text)) return KEEP;
		
		ProcessCompletePolicy type = null;
		Iterator keys = stringMap.keySet().iterator();
		while (keys.hasNext()) {
			type = (ProcessCompletePolicy) keys.next();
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

	private Object readResolve() {
		return valueToStatus(_value);
	}

	public static ProcessCompletePolicy valueToStatus(int i) {
		switch (i) {
		case KEEP_TYPE:
			return KEEP;
		case TRANSFERTOHISTORY_TYPE:
			return TRANSFERTOHISTORY;
		case DELETE_TYPE:
			return DELETE;
		default:
			// For example, 4 raises an Error whose message reads "Enum out of range: [1..3]: 4".
			throw new Error("Enum out of range: [" + KEEP_TYPE + ".." + DELETE_TYPE + "]: " + i);
		}
	}

	public static final int KEEP_TYPE = 1;
	public static final ProcessCompletePolicy KEEP = new ProcessCompletePolicy(KEEP_TYPE);
	
	public static final int TRANSFERTOHISTORY_TYPE = 2;
	public static final ProcessCompletePolicy TRANSFERTOHISTORY = new ProcessCompletePolicy(TRANSFERTOHISTORY_TYPE);
	
	public static final int DELETE_TYPE = 3;
	public static final ProcessCompletePolicy DELETE = new ProcessCompletePolicy(DELETE_TYPE);
	
	private int _value;
	/**
	 * This class defines no equals or hashCode, so keys match by identity; that is why readResolve
	 * must return the canonical constants.
	 */
	private static HashMap stringMap = new HashMap();

	static {
		// The constants above are already built when this block runs, so none of the keys is null.
		stringMap.put(KEEP, "Keep");
		stringMap.put(TRANSFERTOHISTORY, "TransferToHistory");
		stringMap.put(DELETE, "Delete");
	}
}

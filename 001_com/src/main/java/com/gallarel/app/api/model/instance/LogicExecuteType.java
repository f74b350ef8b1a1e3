/*
 * Distinguishes two execution kinds, SIGNLE with code 1 and MULTI with code 2, as shared
 * singletons built through a private constructor. valueToType throws java.lang.Error for any other
 * code, and with no readResolve deserialized copies are not == to the constants.
 */
package com.gallarel.app.api.model.instance;

import java.io.Serializable;

public class LogicExecuteType implements Serializable{
	private static final long serialVersionUID = 1L;

	private LogicExecuteType(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	public static LogicExecuteType valueToType(int value) {
		switch (value) {
			case SIGNLE_TYPE:
				return SIGNLE;
			case MULTI_TYPE:
				return MULTI;
			default:
				throw new java.lang.Error("Enum out of range: [1..2]: " + value);
		}

	}

	public static final int SIGNLE_TYPE = 1;
	public static final int MULTI_TYPE = SIGNLE_TYPE + 1;

	public static final LogicExecuteType SIGNLE = new LogicExecuteType(
			SIGNLE_TYPE);
	public static final LogicExecuteType MULTI = new LogicExecuteType(
			MULTI_TYPE);

	private int _value;
}

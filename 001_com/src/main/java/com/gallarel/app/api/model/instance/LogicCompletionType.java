/*
 * Represents one of six completion states as shared singleton objects wrapping codes 0 to 5, with
 * English labels from toString and Chinese ones from toCNStr. valueToType converts stored codes
 * back to the constants, and readResolve reuses it so deserialized objects stay identical to them,
 * which the identity-keyed stringMap needs.
 */
package com.gallarel.app.api.model.instance;

import java.io.Serializable;
import java.util.HashMap;

public class LogicCompletionType implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int _UNDEFINED = 0;
	public static final int _ACTIVIE = 1;
	public static final int _COMPLETED = 2;
	public static final int _TRANSFERED = 3;
	public static final int _DELEGATED = 4;
	public static final int _TERMINATED = 5;

	private LogicCompletionType(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	@Override
	public String toString() {
		return (String) stringMap.get(this);
	}

	private Object readResolve() {
		return valueToType(_value);
	}

	/**
	 * valueToType(3) returns TRANSFERED; codes below 0 or above 5 throw java.lang.Error.
	 */
	public static LogicCompletionType valueToType(int value) {
		switch (value) {
			case _UNDEFINED:
				return UNDEFINED;
			case _ACTIVIE:
				return ACTIVIE;
			case _COMPLETED:
				return COMPLETED;
			case _TRANSFERED:
				return TRANSFERED;
			case _DELEGATED:
				return DELEGATED;
			case _TERMINATED:
				return TERMINATED;

			default:
				throw new java.lang.Error("Enum out of range: [0..4]: " + value);
		}
	}

	public static final LogicCompletionType UNDEFINED = new LogicCompletionType(
			_UNDEFINED);

	public static final LogicCompletionType ACTIVIE = new LogicCompletionType(
			_ACTIVIE);

	public static final LogicCompletionType COMPLETED = new LogicCompletionType(
			_COMPLETED);

	public static final LogicCompletionType TRANSFERED = new LogicCompletionType(
			_TRANSFERED);

	public static final LogicCompletionType DELEGATED = new LogicCompletionType(
			_DELEGATED);

	public static final LogicCompletionType TERMINATED = new LogicCompletionType(
			_TERMINATED);

	private int _value;

	/**
	 * Raw map keyed by identity, hence the cast in toString; it is filled only after all six
	 * constants exist, because the static block follows them.
	 */
	private static HashMap stringMap = new HashMap();

	static {
		stringMap.put(UNDEFINED, "UnDefined");
		stringMap.put(ACTIVIE, "Active");
		stringMap.put(COMPLETED, "Completed");
		stringMap.put(TRANSFERED, "Transfered");
		stringMap.put(DELEGATED, "Delegated");
		stringMap.put(TERMINATED, "Terminated");
	}

	/**
	 * Reads the raw code, so unknown values fall back to the undefined label instead of throwing.
	 */
	public String toCNStr() {
		switch (_value) {
			case _UNDEFINED:
				return "未定义";
			case _ACTIVIE:
				return "活动";
			case _COMPLETED:
				return "完成";
			case _TRANSFERED:
				return "转交";
			case _DELEGATED:
				return "委托";
			case _TERMINATED:
				return "终止";

			default:
				return "未定义";
		}
	}
}

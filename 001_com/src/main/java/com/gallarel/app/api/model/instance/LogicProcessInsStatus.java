/*
 * Gives the lifecycle state of a process instance as eight shared singletons wrapping codes 0 to
 * 7, with English labels from toString and Chinese ones from toCNStr. Its numbering differs from
 * LogicActivityInsStatus: COMPLETED is 6 here but 4 there, so a code must be decoded with the
 * status class it was stored for. readResolve routes deserialization through valueToStaus so
 * objects stay identical to the constants, which the identity-keyed stringMap depends on.
 */
package com.gallarel.app.api.model.instance;

import java.io.Serializable;
import java.util.HashMap;

public class LogicProcessInsStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int _UNDEFINED = 0;
	public static final int _READY = 1;
	public static final int _IN_PROGRESS = 2;
	public static final int _TERMINATED = 3;
	public static final int _SUSPENDED = 4;
	public static final int _ERROR = 5;
	public static final int _COMPLETED = 6;
	public static final int _FAILED = 7;

	private LogicProcessInsStatus(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	private Object readResolve() {
		return valueToStaus(_value);
	}

	@Override
	public String toString() {
		return (String) stringMap.get(this);
	}

	/**
	 * valueToStaus(2) returns IN_PROGRESS; codes outside 0 to 7 throw java.lang.Error rather than
	 * returning null.
	 */
	public static LogicProcessInsStatus valueToStaus(int value) {
		switch (value) {
			case _UNDEFINED:
				return UNDEFINED;
			case _READY:
				return READY;
			case _IN_PROGRESS:
				return IN_PROGRESS;
			case _TERMINATED:
				return TERMINATED;
			case _SUSPENDED:
				return SUSPENDED;
			case _ERROR:
				return ERROR;
			case _COMPLETED:
				return COMPLETED;
			case _FAILED:
				return FAILED;

			default:
				throw new java.lang.Error(
						"Enum out of range: [0..6]: " + value);
		}
	}

	public static final LogicProcessInsStatus UNDEFINED = new LogicProcessInsStatus(
			_UNDEFINED);

	public static final LogicProcessInsStatus READY = new LogicProcessInsStatus(
			_READY);

	public static final LogicProcessInsStatus IN_PROGRESS = new LogicProcessInsStatus(
			_IN_PROGRESS);

	public static final LogicProcessInsStatus TERMINATED = new LogicProcessInsStatus(
			_TERMINATED);

	public static final LogicProcessInsStatus SUSPENDED = new LogicProcessInsStatus(
			_SUSPENDED);

	public static final LogicProcessInsStatus ERROR = new LogicProcessInsStatus(
			_ERROR);

	public static final LogicProcessInsStatus COMPLETED = new LogicProcessInsStatus(
			_COMPLETED);

	public static final LogicProcessInsStatus FAILED = new LogicProcessInsStatus(
			_FAILED);

	private int _value;

	/**
	 * Insertion order here does not follow the codes, which is harmless for a HashMap; what
	 * matters is that this block runs after all eight constants exist.
	 */
	private static HashMap stringMap = new HashMap();

	static {
		stringMap.put(UNDEFINED, "UnDefined");
		stringMap.put(READY, "Ready");
		stringMap.put(COMPLETED, "Completed");
		stringMap.put(TERMINATED, "Terminated");
		stringMap.put(SUSPENDED, "Suspended");
		stringMap.put(ERROR, "Error");
		stringMap.put(IN_PROGRESS, "InProgress");
		stringMap.put(FAILED, "Failed");
	}

	/**
	 * Falls back to the undefined label for a code without a case.
	 */
	public String toCNStr() {
		switch (_value) {
			case _UNDEFINED:
				return "未定义";
			case _READY:
				return "就绪";
			case _IN_PROGRESS:
				return "运行";
			case _TERMINATED:
				return "终止";
			case _SUSPENDED:
				return "暂停";
			case _ERROR:
				return "错误";
			case _COMPLETED:
				return "完成";
			case _FAILED:
				return "失败";

			default:
				return "未定义";
		}
	}

}

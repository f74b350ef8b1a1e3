/*
 * Ranks priority as four shared singletons whose codes ascend from LOW at -1 through NORMAL 0 and
 * HIGH 1 to SUPER 2. valueToType turns a stored code back into its constant and toCNStr gives a
 * Chinese label.
 */
package com.gallarel.app.api.model.instance;

import java.io.Serializable;
import java.util.HashMap;

public class LogicPriorityType implements Serializable{

	private static final long serialVersionUID = 1L;

	public static final int SUPER_TYPE = 2;

	public static final int HIGH_TYPE = 1;

	public static final int NORMAL_TYPE = 0;

	public static final int LOW_TYPE = -1;

	private LogicPriorityType(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	/**
	 * valueToType(2) returns SUPER; any code outside -1 to 2 throws java.lang.Error.
	 */
	public static LogicPriorityType valueToType(int value) {
		switch (value) {

			case LOW_TYPE:
				return LOW;

			case NORMAL_TYPE:
				return NORMAL;

			case HIGH_TYPE:
				return HIGH;

			case SUPER_TYPE:
				return SUPER;

			default:
				throw new java.lang.Error("Enum out of range: [1..4]: " + value);
		}
	}

	public static final LogicPriorityType SUPER = new LogicPriorityType(
			SUPER_TYPE);

	public static final LogicPriorityType HIGH = new LogicPriorityType(
			HIGH_TYPE);

	public static final LogicPriorityType NORMAL = new LogicPriorityType(
			NORMAL_TYPE);

	public static final LogicPriorityType LOW = new LogicPriorityType(
			LOW_TYPE);

	private int _value;

	private static HashMap stringMap = new HashMap();

	static {
		stringMap.put(SUPER, "Super");
		stringMap.put(HIGH, "High");
		stringMap.put(NORMAL, "Normal");
		stringMap.put(LOW, "Low");
	}

	/**
	 * Switches on the raw code, so a code without a case returns the undefined label.
	 */
	public String toCNStr() {
		switch (_value) {

			case LOW_TYPE:
				return "低级";

			case NORMAL_TYPE:
				return "正常";

			case HIGH_TYPE:
				return "高级";

			case SUPER_TYPE:
				return "紧急";

			default:
				return "未定义";
		}
	}
}

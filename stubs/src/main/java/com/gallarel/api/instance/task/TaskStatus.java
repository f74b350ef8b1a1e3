package com.gallarel.api.instance.task;

import java.io.Serializable;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): the state of a
 * task or of an activity instance.
 */
public class TaskStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int _READY = 1;
	public static final int _RUNNING = 2;
	public static final int _COMPLETED = 3;
	public static final int _TERMINATED = 4;
	public static final int _SUSPENDED = 5;

	public static final TaskStatus READY = new TaskStatus(_READY);
	public static final TaskStatus RUNNING = new TaskStatus(_RUNNING);
	public static final TaskStatus COMPLETED = new TaskStatus(_COMPLETED);
	public static final TaskStatus TERMINATED = new TaskStatus(_TERMINATED);
	public static final TaskStatus SUSPENDED = new TaskStatus(_SUSPENDED);

	private int _value;

	private TaskStatus(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	/** The code, as a task query compares it: STATUS='3'. */
	@Override
	public String toString() {
		return String.valueOf(_value);
	}

	public String toCNStr() {
		switch (_value) {
			case _READY:
				return "就绪";
			case _RUNNING:
				return "执行中";
			case _COMPLETED:
				return "已完成";
			case _TERMINATED:
				return "已终止";
			case _SUSPENDED:
				return "已暂停";
			default:
				return "未激活";
		}
	}
}

package com.gallarel.api.instance.task;

import java.io.Serializable;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): to whom a task
 * is addressed.
 */
public class TaskType implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final TaskType USER = new TaskType(1);
	public static final TaskType DEPARTMENT = new TaskType(2);
	public static final TaskType ROLE = new TaskType(3);
	public static final TaskType DEPARTMENT_ROLE = new TaskType(4);

	private int _value;

	private TaskType(int value) {
		_value = value;
	}

	public int getValue() {
		return _value;
	}

	@Override
	public String toString() {
		return String.valueOf(_value);
	}
}

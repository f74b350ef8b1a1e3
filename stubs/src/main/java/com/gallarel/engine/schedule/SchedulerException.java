package com.gallarel.engine.schedule;

/**
 * Stand-in for the scheduler module of the platform's human-workflow engine (not in this
 * repository): a failure of the scheduler.
 */
public class SchedulerException extends Exception {
	private static final long serialVersionUID = 1L;

	public SchedulerException(String message) {
		super(message);
	}
}

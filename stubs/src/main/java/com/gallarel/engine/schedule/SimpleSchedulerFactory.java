package com.gallarel.engine.schedule;

import com.gallarel.api.service.SchedulerManager;

/**
 * Stand-in for the scheduler module of the platform's human-workflow engine (not in this
 * repository): hands out the one in-memory scheduler of this JVM.
 */
public class SimpleSchedulerFactory {

	private static final SimpleSchedulerFactory instance = new SimpleSchedulerFactory();

	private final SchedulerManager scheduler = new MemoryScheduler();

	public static SimpleSchedulerFactory getInstance() {
		return instance;
	}

	public SchedulerManager getScheduler() throws SchedulerException {
		return scheduler;
	}
}

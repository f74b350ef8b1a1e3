package com.gallarel.api.service;

import com.gallarel.api.model.schedule.JobDetail;
import com.gallarel.api.model.schedule.Trigger;
import com.gallarel.engine.schedule.SchedulerException;

/**
 * Stand-in for the scheduler service of the platform's human-workflow engine (not in this
 * repository).
 */
public interface SchedulerManager {

	void scheduleJob(JobDetail jobDetail, Trigger trigger) throws SchedulerException;

	/**
	 * Removes the triggers of one group (a process instance) and subgroup (an activity instance).
	 */
	void deleteTriggers(String groupName, String subGroupName) throws SchedulerException;
}

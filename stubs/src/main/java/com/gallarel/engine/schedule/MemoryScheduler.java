package com.gallarel.engine.schedule;

import com.gallarel.api.model.schedule.JobDetail;
import com.gallarel.api.model.schedule.Trigger;
import com.gallarel.api.service.SchedulerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the scheduler of the platform's human-workflow engine (not in this repository):
 * keeps the scheduled jobs in memory, by trigger group (process instance) and subgroup (activity
 * instance), until their triggers are deleted. The job classes the engine names belong to that
 * engine too, so no job is fired.
 */
public class MemoryScheduler implements SchedulerManager {

	private final Map<String, List<Object[]>> jobs = new HashMap<String, List<Object[]>>();

	private static String key(String groupName, String subGroupName) {
		return groupName + ":" + subGroupName;
	}

	public synchronized void scheduleJob(JobDetail jobDetail, Trigger trigger) throws SchedulerException {
		jobs.computeIfAbsent(key(trigger.getGroupName(), trigger.getSubGroupName()), k -> new ArrayList<Object[]>())
				.add(new Object[] { jobDetail, trigger });
	}

	public synchronized void deleteTriggers(String groupName, String subGroupName) throws SchedulerException {
		jobs.remove(key(groupName, subGroupName));
	}
}

package com.gallarel.api.instance.activity;

import com.gallarel.api.instance.task.TaskStatus;
import com.gallarel.app.api.model.instance.LogicActivityType;

import java.util.Date;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): an activity
 * instance as a row of an activity record.
 */
public interface ActivityInstance {

	LogicActivityType getActivityType();

	String getActivityName();

	Date getStartedDate();

	Date getCompletedDate();

	String getExecutorName();

	TaskStatus getStatus();
}

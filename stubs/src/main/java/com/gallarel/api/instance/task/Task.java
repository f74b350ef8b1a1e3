package com.gallarel.api.instance.task;

import com.gallarel.app.api.model.instance.LogicCompletionType;

import java.util.Date;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): one work item.
 * getAssignTypeInt: 1 execute, 2 delegated, 3 transferred, 4 circulated, 5 cooperation.
 */
public interface Task {

	String getActivityName();

	TaskStatus getStatus();

	/** null while the task is not completed */
	LogicCompletionType getCompleteType();

	int getAssignTypeInt();

	Date getReceivedDate();

	Date getLastModifiedDate();

	String getOwner();

	String getUserId();

	String getRoleId();

	String getDepId();

	TaskType getTaskType();
}

package com.gallarel.engine.foundation.domain;

import com.gallarel.api.instance.task.Task;
import com.gallarel.api.instance.task.TaskStatus;
import com.gallarel.api.instance.task.TaskType;
import com.gallarel.app.api.model.instance.LogicCompletionType;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): a task row.
 * owner is the user who completed or holds the task; userId, depId and roleId are whom it was
 * addressed to.
 */
@Getter
@Setter
public class TaskVO implements Task, Serializable {
	private static final long serialVersionUID = 1L;

	private String processInsId;
	private String activityName;
	private TaskStatus status;
	private LogicCompletionType completeType;
	private int assignTypeInt;
	private Date receivedDate;
	private Date lastModifiedDate;
	private String owner;
	private String userId;
	private String roleId;
	private String depId;
	private TaskType taskType;
}

package com.gallarel.engine.foundation.domain;

import com.gallarel.api.instance.task.TaskStatus;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): an activity
 * instance. atid is the id of its activity in the template; subInstanceId is the instance of the
 * block or sub-flow that it started.
 */
@Getter
@Setter
public class ActivityInstanceVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String aiid;
	private String piid;
	private String atid;
	private Timestamp startedDate;
	private Timestamp completedDate;
	private String executorName;
	/** null while the activity is not activated */
	private TaskStatus status;
	private String subInstanceId;
}

package com.gallarel.api.model.schedule;

import lombok.Getter;
import lombok.Setter;

import java.util.Date;

/**
 * Stand-in for the scheduler model of the platform's human-workflow engine (not in this
 * repository): when and how often a job runs.
 */
@Getter
@Setter
public class Trigger {
	public static final int triggerType_SIMPLE = 1;
	public static final int completePolicy_DELETE = 1;

	private Date startTime;
	private Date endTime;
	private String groupName;
	private String subGroupName;
	private String name;
	private int triggerType;
	private Long repeateInterval;
	private Integer repeateCount;
	private int completePolicy;
}

package com.gallarel.api.model.schedule;

import lombok.Getter;
import lombok.Setter;

import java.util.HashMap;

/**
 * Stand-in for the scheduler model of the platform's human-workflow engine (not in this
 * repository): the job class to run and its data.
 */
@Getter
@Setter
public class JobDetail {
	private String jobClassName;
	private HashMap jobData;
}

package com.gallarel.api.memory;

import com.gallarel.api.data.ProcessData;

import java.util.HashMap;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): the variables
 * of a process template (its initial data) or of a process instance, by name.
 */
public class MemoryData extends HashMap<String, Object> implements ProcessData {
	private static final long serialVersionUID = 1L;
}

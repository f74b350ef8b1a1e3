package com.gallarel.api;

import com.gallarel.api.memory.MemoryExecutionService;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): hands out a
 * new, not yet signed-on session of the in-memory engine.
 */
public class MFExecutionAgent {

	public static MFExecutionService getExecutionService() {
		return new MemoryExecutionService();
	}
}

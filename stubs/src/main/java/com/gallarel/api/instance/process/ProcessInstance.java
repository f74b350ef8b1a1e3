package com.gallarel.api.instance.process;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): a process
 * instance; getTopPiid is the id of the root of its tree of sub-process instances.
 */
public interface ProcessInstance {

	String getTopPiid();
}

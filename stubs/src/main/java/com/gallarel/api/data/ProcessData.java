package com.gallarel.api.data;

/**
 * Stand-in for the human-workflow engine of the platform (not in this repository): the variables
 * of a process, against which transition conditions are evaluated.
 */
public interface ProcessData {
}

/*
 * Shared string constants for the monitor tag: type values pick its rendering branch, key values
 * name the monitor in query parameters and alt text, and command values tell the helper servlet
 * what to return.
 */
package com.gallarel.web.processmonitor;

/*
 * 流程监控变量
 */
public class ProcessMonitorVars {
	public static final String PROCESS_TYPE = "process";
	public static final String SUBFLOW_TYPE = "subflow";
	public static final String BLOCK_TYPE = "block";
	public static final String HISTORY_TYPE = "history";
	public static final String ActivityRecord_TYPE = "activityRecord";
	
	public static final String PROCESS_KEY = "ProcessMonitor";
	public static final String SUBFLOW_KEY = "SubflowMonitor";
	public static final String BLOCK_KEY = "BlockMonitor";
	public static final String HISTORY_KEY = "HistoryMonitor";
	
	public static final String COMMAND_CREATE = "create";
	/**
	 * Sent as matrixMonitorCommand for the state image in the tag's default branch.
	 */
	public static final String COMMAND_STATE  = "state";
}

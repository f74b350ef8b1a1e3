/*
 * Collects the fixed string names shared by the full-process monitoring log code, so users of the
 * interface refer to one constant instead of repeating each literal.
 */
package com.gallarel.app.engine.foundation.log;

/**
 * @description : 用于存储全流程监控日志中常量的接口类
 * 
 */
public interface LogConstants {
	public static final String PROCESSLOGIC = "ProcessDetailInfo";
	public static final String PROCESSSERVICE = "ProcessService";
	public static final String PROCESSINFO = "ProcessInfo";
	public static final String PROCESSSUPPORT = "ProcessSupport";
	public static final String PROCESSSQL = "ProcessSqlInfo";
	public static final String IDENTITY = "Identity";
	public static final String SCHEDULER = "Scheduler";
	public static final String CONFIGLOGIC = "ConfigInfo";
	public static final String LOGICSERVICE = "LogicService";
}

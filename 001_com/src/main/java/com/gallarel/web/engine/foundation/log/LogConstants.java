/*
 * Defines string constants for logging: names for areas of the process engine, identity, human
 * tasks, statistics, business calendar, delegation, scheduling, transactions and configuration.
 */
package com.gallarel.web.engine.foundation.log;

public interface LogConstants {
	/**
	 * Some values differ from their constant names, such as "ProcessDetailInfo" here, so code
	 * should refer to the constant rather than its spelling.
	 */
	public static final String PROCESSLOGIC = "ProcessDetailInfo";
	public static final String PROCESSSERVICE = "ProcessService";
	public static final String PROCESSINFO = "ProcessInfo";
	public static final String PROCESSSUPPORT = "ProcessSupport";
	public static final String PROCESSSQL = "ProcessSqlInfo";
	public static final String PROCESSCHANNEL = "ProcessChannel";
	
	public static final String IDENTITY = "Identity";
	public static final String HUMANTASK = "HumanTaskInfo";
	
	public static final String STATISTICS = "Statistics";
	public static final String BUSINESSCALENDAR = "BusinessCalendar";
	public static final String DELEGATIONLOGIC = "DelegationLogic";
	public static final String SCHEDULER = "Scheduler";
	public static final String TRANSACTION = "TransactionInfo";
	public static final String CONFIGLOGIC = "ConfigInfo";
}

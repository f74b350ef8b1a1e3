/*
 * Holds one message's configuration: code, content, display and log texts, severity, display and
 * log flags, and a log level name. Each is...Enabled method compares logLevel, ignoring case, with
 * a single level name. At most one of them is true, and none is when logLevel is null or
 * unrecognised. They are not thresholds: "ERROR" makes isErrorEnable true but isWarnEnabled false.
 */
package com.gallarel.msg.config;

public class MessageConfigInfo {

	private String code;

	private String content;

	private String displayMsg; // 异常提示信息

	private String logMsg; // 写日志信息

	/**
	 * ErrorHandlerInterceptor escalates to SysException and rollback for values up to 2, and
	 * records the error code for values up to 3.
	 */
	private int severity; //1:legacy error trigger system rollback; 2:application error trigger system rollback; 3:application error without rollback 4:warning

	/**
	 * Messages are shown by default, while isLog starts false.
	 */
	private boolean isDisplay = true; // 是否显示给客户端

	private boolean isLog; // 是否记录

	private String logLevel; // 日志级别(fatal,error,warn,info,debug)

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDisplayMsg() {
		return displayMsg;
	}

	public void setDisplayMsg(String displayMsg) {
		this.displayMsg = displayMsg;
	}

	public boolean isDisplay() {
		return isDisplay;
	}

	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	public boolean isLog() {
		return isLog;
	}

	public void setLog(boolean isLog) {
		this.isLog = isLog;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getLogMsg() {
		return logMsg;
	}

	public void setLogMsg(String logMsg) {
		this.logMsg = logMsg;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public boolean isFatalEnabled() {
		return "fatal".equalsIgnoreCase(logLevel);
	}
    public boolean isErrorEnable() {
        return "error".equalsIgnoreCase(logLevel);
    }
	public boolean isWarnEnabled() {
		return "warn".equalsIgnoreCase(logLevel);
	}

	public boolean isInfoEnabled() {
		return "info".equalsIgnoreCase(logLevel);
	}

	public boolean isDebugEnabled() {
		return "debug".equalsIgnoreCase(logLevel);
	}

}

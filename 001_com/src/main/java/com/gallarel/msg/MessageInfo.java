package com.gallarel.msg;

/**
 * One message recorded for the current request: its code, text and severity (1-4, as in
 * MessageConfigInfo).
 */
public class MessageInfo {

	private int code;

	private String message;

	private int severity;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}
}

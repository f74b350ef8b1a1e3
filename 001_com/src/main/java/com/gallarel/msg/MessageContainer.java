package com.gallarel.msg;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages, error code, result and rollback flags of one thread's current work. An
 * application rollback is a rollback too, so setAppRollback(true) also makes hasRollback true.
 */
public class MessageContainer {

	private List<MessageInfo> messages = new ArrayList<MessageInfo>();

	private String errorCode;

	private String result;

	private boolean rollback;

	private boolean appRollback;

	public void addMessage(MessageInfo info) {
		messages.add(info);
	}

	public List<MessageInfo> getMessages() {
		return messages;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public boolean hasRollback() {
		return rollback;
	}

	public void setRollback() {
		this.rollback = true;
	}

	public boolean isAppRollback() {
		return appRollback;
	}

	public void setAppRollback(boolean appRollback) {
		this.appRollback = appRollback;
		if (appRollback) {
			this.rollback = true;
		}
	}
}

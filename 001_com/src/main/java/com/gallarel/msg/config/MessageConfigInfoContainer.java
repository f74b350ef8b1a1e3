/*
 * Lazily creates a single shared instance whose code-to-MessageConfigInfo map is loaded by
 * MessageConfigInfoHelper on the first getInstance call, and answers lookups by code.
 */
package com.gallarel.msg.config;

import java.util.HashMap;
import java.util.Map;

public class MessageConfigInfoContainer {

	private static MessageConfigInfoContainer msgContainer;

	private static Map msgInfos;

	/**
	 * This empty map is replaced by the loaded one right after construction in getInstance.
	 */
	private MessageConfigInfoContainer() {
		msgInfos = new HashMap();
	}

	public static synchronized MessageConfigInfoContainer getInstance() {

		if (msgContainer == null) {
			msgContainer = new MessageConfigInfoContainer();
			MessageConfigInfoHelper helper = new MessageConfigInfoHelper();
			msgInfos = helper.loadMsgInfos();
		}

		return msgContainer;
	}

	public MessageConfigInfo getMessageInfo(String code) {

		// A null or blank code returns null.
		if (code != null && code.trim().length() != 0) {
			MessageConfigInfo info = (MessageConfigInfo) msgInfos.get(code);
			// An unknown code falls back to the entry "351" and stamps the requested code on it.
			// That shared entry is changed each time, so its code shows the last miss.
			if (info == null) {
				String empty_msg = "351";// 空消息编号
				info = (MessageConfigInfo) msgInfos.get(empty_msg);
				info.setCode(code);
			}
			return info;
		} else {
			return null;
		}
	}

}

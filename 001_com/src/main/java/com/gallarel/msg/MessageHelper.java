package com.gallarel.msg;

/**
 * Gives each thread its own MessageContainer, created on first use.
 */
public class MessageHelper {

	private static final ThreadLocal<MessageContainer> containers = new ThreadLocal<MessageContainer>();

	public static MessageContainer getMessageContainer() {
		MessageContainer container = containers.get();
		if (container == null) {
			container = new MessageContainer();
			containers.set(container);
		}
		return container;
	}

	public static void addMsg(MessageInfo info) {
		getMessageContainer().addMessage(info);
	}
}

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

	/**
	 * Drops the thread's container at the end of its request, so that the next one starts empty.
	 */
	public static void removeMessageContainer() {
		containers.remove();
	}

	public static void addMsg(MessageInfo info) {
		getMessageContainer().addMessage(info);
	}
}

package com.gallarel.web.listener;

import com.gallarel.msg.MessageHelper;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Binds each request to the thread that serves it, so that engine code reached from the request
 * can read the request and its session. Outside a request both getters return null. At its end
 * the request's messages are dropped too.
 */
public class SessionContextHolder implements ServletRequestListener {

	private static final ThreadLocal<HttpServletRequest> requestHolder = new ThreadLocal<HttpServletRequest>();

	public static HttpServletRequest getRequest() {
		return requestHolder.get();
	}

	/**
	 * The session of the current request, created if it has none yet.
	 */
	public static HttpSession getSession() {
		HttpServletRequest request = requestHolder.get();
		return request == null ? null : request.getSession();
	}

	public void requestInitialized(ServletRequestEvent sre) {
		if (sre.getServletRequest() instanceof HttpServletRequest) {
			requestHolder.set((HttpServletRequest) sre.getServletRequest());
		}
	}

	public void requestDestroyed(ServletRequestEvent sre) {
		requestHolder.remove();
		MessageHelper.removeMessageContainer();
	}
}

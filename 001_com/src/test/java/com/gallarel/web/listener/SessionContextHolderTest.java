package com.gallarel.web.listener;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.servlet.ServletRequestEvent;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;

/**
 * Job 1, the request listener of web.xml: the request being served and its session are the
 * thread's until the request ends.
 */
class SessionContextHolderTest {

	@Test
	void requestAndSessionAreBoundWhileTheRequestIsServed() {
		MockServletContext sc = new MockServletContext();
		MockHttpServletRequest request = new MockHttpServletRequest(sc);
		ServletRequestEvent event = new ServletRequestEvent(sc, request);
		SessionContextHolder holder = new SessionContextHolder();

		holder.requestInitialized(event);
		assertSame(request, SessionContextHolder.getRequest());
		assertSame(request.getSession(), SessionContextHolder.getSession());

		holder.requestDestroyed(event);
		assertNull(SessionContextHolder.getRequest());
		assertNull(SessionContextHolder.getSession());
	}
}

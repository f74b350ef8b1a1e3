/*
 * Drives failures through services advised by ErrorHandlerInterceptor and inspects the
 * MessageContainer that the thread is left with. The call helper looks up a named service in
 * AppContext and runs the given work on a fresh thread. It captures both the throwable and that
 * thread's container in an Outcome, and because the container belongs to the thread, each call
 * starts empty. The tests cover application exceptions mapped by their code's configured severity,
 * other exceptions recorded as internal errors, a rollback flagged without an exception, and the
 * clearing of the container by SessionContextHolder.requestDestroyed.
 */
package com.gallarel.msg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.app.api.AppContext;
import com.gallarel.app.api.BizException;
import com.gallarel.app.api.SysException;
import com.gallarel.dasservice.DASException;
import com.gallarel.web.listener.PlatformStart;
import com.gallarel.web.listener.SessionContextHolder;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.servlet.ServletRequestEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;

/**
 * ErrorHandlerInterceptor as the around-advice of the services of the scanned composite
 * file records each failure in the thread's MessageContainer.
 */
public class ErrorHandlerInterceptorTest {

	@BeforeAll
	static void start() throws Exception {
		PlatformStart.start();
	}

	@Test
	void applicationErrorsBySeverityOfTheirCode() throws Exception {
		BizException rejected = new BizException(1001, "rejected");
		// Code 1001 has its own message entry with severity 2. The caller receives a SysException
		// that nests the original BizException, and the container marks both the application
		// rollback and the rollback.
		Outcome severe = call("orderService", () -> { throw rejected; });
		assertSame(rejected, ((SysException) severe.thrown).getNestedAppException());
		assertTrue(severe.container.isAppRollback() && severe.container.hasRollback());
		assertEquals("1001", severe.container.getErrorCode());
		assertEquals(2, severe.container.getMessages().get(0).getSeverity());
		assertEquals("rejected", severe.container.getMessages().get(0).getMessage());

		// no entry of its own: severity 3 of the entry 351, no rollback
		Outcome unknown = call("orderService", () -> { throw new BizException(4711, "odd"); });
		// Unlike 1001, this BizException reaches the caller itself, not wrapped, and its code is
		// still recorded as the string 4711.
		assertEquals(4711, ((BizException) unknown.thrown).getErrorCode());
		assertFalse(unknown.container.hasRollback());
		assertEquals("4711", unknown.container.getErrorCode());
		assertEquals(3, unknown.container.getMessages().get(0).getSeverity());
	}

	@Test
	void otherFailuresAreInternalErrors() throws Exception {
		// A DASException is rethrown as it is but recorded under _internalError, and the message
		// keeps the exception's own code 7.
		Outcome das = call("orderService", () -> { throw new DASException(7, "db down", null); });
		assertTrue(das.thrown instanceof DASException);
		assertTrue(das.container.isAppRollback());
		assertEquals("_internalError", das.container.getErrorCode());
		assertEquals(7, das.container.getMessages().get(0).getCode());

		Outcome other = call("orderService", () -> { throw new IllegalStateException(); });
		assertEquals("_internalError", other.container.getErrorCode());
		// A plain runtime exception is recorded under the same _internalError code with severity
		// 1.
		assertEquals(1, other.container.getMessages().get(0).getSeverity());

		// NoValidTransitionException is rethrown without any entry or error code in the container.
		Outcome noTransition = call("orderService", () -> { throw new NoValidTransitionException(); });
		assertTrue(noTransition.thrown instanceof NoValidTransitionException);
		assertNull(noTransition.container.getErrorCode());
		assertTrue(noTransition.container.getMessages().isEmpty());
	}

	@Test
	void rollbackFlaggedWithoutFailure() throws Exception {
		// Work that returns normally but sets the rollback flag on the container still makes the
		// call fail with a SysException.
		Outcome flagged = call("orderService", () -> {
			MessageHelper.getMessageContainer().setRollback();
			return "done";
		});
		assertTrue(flagged.thrown instanceof SysException);

		// For pageFlowService, an application rollback does not fail the call: the returned value
		// goes through and is also stored as the container's result.
		Outcome page = call("pageFlowService", () -> {
			MessageHelper.getMessageContainer().setAppRollback(true);
			return "page";
		});
		assertNull(page.thrown);
		assertEquals("page", page.container.getResult());
	}

	@Test
	void theNextRequestOfTheThreadStartsWithAnEmptyContainer() throws Exception {
		// Both requests run on the same new thread. The first leaves a rollback flag in its
		// container, and requestDestroyed has to clear it for the second call to return second
		// instead of failing with SysException.
		FutureTask<Object> task = new FutureTask<Object>(() -> {
			try {
				AppContext.<OrderService>getService("orderService").run(() -> {
					MessageHelper.getMessageContainer().setRollback();
					return "first";
				});
			} catch (SysException rolledBack) {
			}
			new SessionContextHolder().requestDestroyed(
					new ServletRequestEvent(new MockServletContext(), new MockHttpServletRequest()));
			return AppContext.<OrderService>getService("orderService").run(() -> "second");
		});
		new Thread(task).start();
		assertEquals("second", task.get());
	}

	/**
	 * Runs the work through the advised service on a thread of its own, so that it starts with an
	 * empty MessageContainer.
	 */
	private static Outcome call(String service, Callable<Object> work) throws Exception {
		// Each call gets a new thread, since the container is per thread and an earlier call's
		// entries would otherwise still be in it.
		FutureTask<Outcome> task = new FutureTask<Outcome>(() -> {
			Outcome outcome = new Outcome();
			try {
				// Catching Throwable keeps the outcome for errors too, and the container is read
				// afterwards on the same thread, once the advice has finished.
				AppContext.<OrderService>getService(service).run(work);
			} catch (Throwable t) {
				outcome.thrown = t;
			}
			outcome.container = MessageHelper.getMessageContainer();
			return outcome;
		});
		new Thread(task).start();
		return task.get();
	}

	static class Outcome {
		MessageContainer container;
		Throwable thrown;
	}

	/**
	 * run only calls the work; any recording or rollback comes from the advice around the service
	 * fetched by name, not from this class.
	 */
	public static class OrderService {
		public Object run(Callable<Object> work) throws Exception {
			return work.call();
		}
	}

	/**
	 * Gives pageFlowService a type of its own; it adds no behaviour.
	 */
	public static class PageFlowService extends OrderService {
	}

	/**
	 * Thrown by one test; the interceptor passes it through without recording it.
	 */
	static class NoValidTransitionException extends RuntimeException {
	}
}

/*
 * Checks the run-level configuration that PlatformStart.start() loads once for the whole class. It
 * reads the merged values through RunLevelEnvContext and RunLevelContextAdapter, and typed values
 * through getInt. It also checks what a loader listener does when runlevel.xml cannot be found on
 * the class path. The print helper drives a ServletContextListener against a MockServletContext
 * and captures both standard streams into one buffer, so a test can assert on what the listener
 * wrote or on what it threw.
 */
package com.gallarel.env;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.env.adapter.RunLevelContextAdapter;
import com.gallarel.env.listener.RunLevelEnvLoaderListener;
import com.gallarel.env.listener.TestLoaderListener;
import com.gallarel.web.listener.PlatformStart;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.HashMap;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockServletContext;

/**
 * The run-level values of runlevel.xml, global first, then the section of base@runType.
 */
class RunLevelEnvTest {

	/**
	 * Runs once before any test, so the tests read the shared context that this start filled
	 * instead of loading their own.
	 */
	@BeforeAll
	static void start() throws Exception {
		PlatformStart.start();
	}

	@Test
	void levelOfRunTypeOverridesGlobalValues() {
		RunLevelEnvContext context = RunLevelEnvContextFactory.getRunLevelEnvContext();
		assertEquals("dev", context.getValue("app.level"));
		assertEquals("platform", context.getProps().get("app.name"));
		assertFalse(context.contains("app.only.test"));
		assertEquals(8080, context.getInt("app.port"));
		assertEquals("platform", RunLevelContextAdapter.getValue("app.name"));
		assertNull(RunLevelContextAdapter.getValue("app.missing"));
		// TestLoaderListener's captured output must contain the text app.level=dev, the same
		// merged value the context returned above.
		assertTrue(print(new TestLoaderListener()).contains("app.level=dev"));
	}

	@Test
	void intOfMissingOrNonNumberIsRunLevelEnvException() {
		RunLevelEnvContext context = RunLevelEnvContextFactory.getRunLevelEnvContext();
		// A missing key and a key whose value is not a number (app.name holds platform) must both
		// end in RunLevelEnvException or a subtype of it, not in a null result.
		assertThrows(RunLevelEnvException.class, () -> context.getInt("app.missing"));
		assertThrows(RunLevelEnvException.class, () -> context.getInt("app.name"));
	}

	@Test
	void missingRunlevelXmlLeavesValuesAndStopsTheStart() {
		// The values are copied before the failed load, so the last assertion can show that the
		// failure left the shared values as they were.
		HashMap<String, String> before = new HashMap<String, String>(
				RunLevelEnvContextFactory.getRunLevelEnvContext().getValues());
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// This class loader hides only runlevel.xml and delegates every other name to the previous
		// loader; it is installed as the thread's context loader, so a lookup through it finds
		// nothing for that one resource.
		thread.setContextClassLoader(new ClassLoader(loader) {
			@Override
			public URL getResource(String name) {
				return "runlevel.xml".equals(name) ? null : super.getResource(name);
			}
		});
		try {
			RunLevelEnvException e = assertThrows(RunLevelEnvException.class, () -> print(new RunLevelEnvLoaderListener()));
			assertTrue(e.getMessage().contains("class path resource [runlevel.xml] cannot be opened"));
		} finally {
			// Restored in finally, so the rest of the run on this thread sees runlevel.xml again
			// even when the assertion fails.
			thread.setContextClassLoader(loader);
		}
		// The failed reload must not have cleared or replaced the values loaded at start.
		assertEquals(before, RunLevelEnvContextFactory.getRunLevelEnvContext().getValues());
	}

	/**
	 * What the listener prints to standard output and error.
	 */
	private static String print(ServletContextListener listener) {
		// Both streams are saved first and restored in finally, so a listener that throws still
		// gives the real console back before the exception reaches the caller.
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		// Out and err share one autoflushing buffer, so the returned text holds both streams in
		// the order they were written.
		System.setErr(new PrintStream(bytes, true));
		try {
			listener.contextInitialized(new ServletContextEvent(new MockServletContext()));
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return bytes.toString();
	}
}

/*
 * Runs three developer main methods with standard output captured by the output helper, which
 * restores System.out even when the main throws.
 */
package com.gallarel.web.engine.model.instance.visitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.web.engine.core.invocation.test.SchedulerTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The developer mains of the engine: the scheduler's duration arithmetic, the cipher's licence
 * texts and the licence check.
 */
class DeveloperMainsTest {

	private static String output(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void schedulerTestAddsTheDuration() throws Exception {
		// Two lines starting with the executeTime is: are expected, each in the US format of
		// Date.toString. Their difference must be 10 days and 14 seconds: (10 × 86400 + 14) × 1000
		// = 864,014,000 ms.
		Matcher times = Pattern.compile("the executeTime is:(.*)").matcher(output(() -> SchedulerTest.main(null)));
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
		assertTrue(times.find());
		long before = format.parse(times.group(1)).getTime();
		assertTrue(times.find());
		long after = format.parse(times.group(1)).getTime();
		assertEquals((10 * 24 * 3600 + 14) * 1000L, after - before);
	}

	@Test
	void cipherWritesHexBlocks() {
		String texts = output(() -> MC.main(null));
		// Only a line reading Kernl: followed by exactly 32 uppercase hex digits is required; the
		// value itself is not checked.
		assertTrue(Pattern.compile("^Kernl:[0-9A-F]{32}$", Pattern.MULTILINE).matcher(texts).find());
	}

	@Test
	void licenceCheckRuns() {
		// Passes as long as the main returns without throwing; its output is discarded.
		output(() -> com.gallarel.web.engine.model.instance.visitor.Test.main(null));
	}
}

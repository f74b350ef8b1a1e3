/*
 * Checks the gauge markup DashboardTag renders. Its conditions are Base64 texts joined by ';', and
 * the FlashVars value is expected to be a percentage of the first condition's tasks among the
 * second's, or a plain task count when only one text is given. The test also reads the display
 * style the tag leaves on the request.
 */
package com.gallarel.web.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.web.WebFixture;

import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class DashboardTagTest {

	@BeforeAll
	static void start() throws Exception {
		WebFixture.start();
	}

	/**
	 * Uses the platform default charset; the condition texts are plain ASCII, so any
	 * ASCII-compatible default yields the same Base64.
	 */
	private static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes());
	}

	@Test
	void gaugeOfTheShareOfReadyTasks() throws Exception {
		DashboardTag tag = new DashboardTag();
		tag.setUrl("charts/gauge.swf");
		tag.setDashboardId("taskRate");
		tag.setDiameter("200");
		// the ready task of p2 among the Review tasks (of p2 and p9): 1 of 2
		tag.setConditions(base64("STATUS='1' AND PROCESS_INS_ID='p2'") + ";" + base64("ACTIVITY_NAME='Review'"));
		MockHttpServletRequest request = WebFixture.request(WebFixture.signedOn());
		String html = WebFixture.render(tag, request);

		// One ready task of two gives value=50; values not set above, such as largePart=10, come
		// from the tag itself.
		assertTrue(html.contains("\"FlashVars\", \"value=50&minValue=0&maxValue=100&alertMinValue=0&alertMaxValue=20"
				+ "&dashboardId=taskRate&largePart=10&smallPart=5&dashboardStyle=DEFAULT&diameter=200\","), html);
		assertTrue(html.contains("AC_FL_RunContent(\"src\", \"charts/gauge\","), html);
		assertEquals("DEFAULT", request.getAttribute("dashboardDisplayType"));

		// with no total conditions, the number of tasks: the two Approve tasks of p1
		tag.setConditions(base64("ACTIVITY_NAME='Approve'"));
		assertTrue(WebFixture.render(tag, WebFixture.request(WebFixture.signedOn())).contains("\"FlashVars\", \"value=2&"));
	}
}

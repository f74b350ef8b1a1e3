/*
 * Calls ProcessMonitorHelper.doGet with mock requests and checks what it writes: the monitor JPEG,
 * the subflow layer HTML or the state legend. Each request carries the fixed monitor id, UUID,
 * session key name and an empty user id, plus the name/value pairs a test passes. By default the
 * request comes from WebFixture with u1 signed on in its session; the session tests build their
 * own requests without a service.
 */
package com.gallarel.web.processmonitor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.web.WebFixture;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class ProcessMonitorHelperTest {

	/**
	 * Default request: fixture data loaded and u1's service stored in the session.
	 */
	private static MockHttpServletResponse get(String... params) throws Exception {
		return get(WebFixture.request(WebFixture.signedOn()), params);
	}

	private static MockHttpServletResponse get(MockHttpServletRequest request, String... params) throws Exception {
		request.addHeader("USER-AGENT", "Mozilla/5.0");
		request.setParameter("matrixMonitorId", "m1");
		request.setParameter("matrixMonitorUUID", "x");
		request.setParameter("executionService", "ExecutionService");
		request.setParameter("matrixMonitorUserId", "");
		// params are read as name/value pairs, so ("matrixMonitorPiid", "p1") sets one parameter,
		// and a pair can replace one of the defaults above.
		for (int i = 0; i < params.length; i += 2) {
			request.setParameter(params[i], params[i + 1]);
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		new ProcessMonitorHelper().doGet(request, response);
		return response;
	}

	/** The JPEG picture of the response; its width tells how many boxes a row it has. */
	private static BufferedImage jpeg(MockHttpServletResponse response) throws Exception {
		assertEquals("image/jpeg", response.getContentType());
		byte[] body = response.getContentAsByteArray();
		// Checks the JPEG start-of-image marker before decoding, so a wrong body fails with a
		// clear message instead of a null image.
		assertTrue(body.length > 2 && body[0] == (byte) 0xFF && body[1] == (byte) 0xD8, "not a JPEG");
		return ImageIO.read(new ByteArrayInputStream(body));
	}

	/**
	 * 20 + 4 × 160 − 40 + 20 gives 640 pixels for the four boxes of Order, so any change to the
	 * box step or the margins changes this number.
	 */
	@Test
	void monitorPictures() throws Exception {
		// four activities of Order
		assertEquals(20 + 4 * 160 - 40 + 20, jpeg(get("matrixMonitorKey", "ProcessMonitor", "matrixMonitorPiid", "p1")).getWidth());
	}

	@Test
	void subflowLayer() throws Exception {
		MockHttpServletResponse response = get("matrixMonitorCommand", "create", "matrixMonitorType", "subflow",
				"matrixMonitorPiid", "p2", "matrixMonitorPtid", "pt2");

		assertEquals("text/xml;charset=UTF-8", response.getContentType());
		String html = response.getContentAsString();
		// The layer id and the map name join the monitor id and the UUID, giving m1_x.
		assertTrue(html.startsWith("<div id='matrixMonitorLayer_m1_x' class='matrixMonitorLayer'>"), html);
		assertTrue(html.contains("<td class='matrixMonitorLayerTitle'>Check监控图</td>"), html);
		// The image URL repeats the request's parameters in a fixed order and adds the
		// SubflowMonitor key.
		assertTrue(html.contains("<img src='/app/processMonitorHelper?matrixMonitorId=m1&matrixMonitorUUID=x&executionService=ExecutionService"
				+ "&matrixMonitorUserId=&matrixMonitorType=subflow&matrixMonitorPiid=p2&matrixMonitorPtid=pt2&matrixMonitorKey=SubflowMonitor'"
				+ " border='0' usemap='#map_m1_x'/>"), html);
		// The first box of Check spans 20,20 to 140,70, a box 120 wide and 50 high.
		assertTrue(html.contains("<map name='map_m1_x'>\r\n    <area shape=\"polygon\" coords=\"20,20,140,20,140,70,20,70\"  alt='接收时间："), html);
	}

	@Test
	void withoutSessionSignsOnOnlyAsTheUserOfItsPage() throws Exception {
		// Called only so that the fixture data exists; the requests below carry no service in
		// their session.
		WebFixture.signedOn();
		String[] layer = { "matrixMonitorCommand", "create", "matrixMonitorType", "subflow", "matrixMonitorPiid", "p2",
				"matrixMonitorPtid", "pt2", "matrixMonitorUserId", "u2" };
		// Without a service in the session, a user id parameter alone does not sign on, and the
		// response is empty.
		assertEquals("", get(WebFixture.request(null), layer).getContentAsString());

		ProcessMonitorTag tag = new ProcessMonitorTag();
		tag.setId("m1");
		tag.setPiid("p1");
		tag.setUserId("u2");
		MockHttpServletRequest page = WebFixture.request(null);
		// Rendering the tag for u2 leaves the service in the page's session, so the popup request
		// that shares that session gets the layer.
		WebFixture.render(tag, page);
		MockHttpServletRequest popup = WebFixture.request(null);
		popup.setSession(page.getSession());
		assertTrue(get(popup, layer).getContentAsString().startsWith("<div id='matrixMonitorLayer_m1_x'"));
	}

	@Test
	void stateLegend() throws Exception {
		MockHttpServletResponse response = get("matrixMonitorCommand", "state");

		try (InputStream legend = getClass().getResourceAsStream("states.gif")) {
			// The legend is sent byte for byte as the states.gif resource.
			assertArrayEquals(legend.readAllBytes(), response.getContentAsByteArray());
		}
	}
}

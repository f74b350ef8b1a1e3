/*
 * Renders StatisticsTag for a column chart and checks the Flash embedding. FlashVars carries the
 * session id, server host and port, a generated chart id and the conditions, decoded from Base64
 * and URL-encoded; the resize script and embed tag follow. A second render of the same tag checks
 * the conditions again.
 */
package com.gallarel.web.statistics;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.api.MFExecutionService;
import com.gallarel.web.WebFixture;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class StatisticsTagTest {

	@Test
	void chartWithItsFlashVars() throws Exception {
		MFExecutionService service = WebFixture.signedOn();
		MockHttpServletRequest request = WebFixture.request(service);
		request.setServerName("example.org");
		request.setServerPort(8080);
		StatisticsTag tag = new StatisticsTag();
		tag.setUrl("charts/column.swf");
		tag.setDiagramId("d7");
		tag.setType("bar");
		tag.setResizeabled(false);
		// US_ASCII fixes the encoded bytes; the & inside 'a&b' must come out as %26 so it cannot
		// split the FlashVars pairs.
		tag.setConditions(Base64.getEncoder().encodeToString("STATUS='3' AND NAME='a&b'".getBytes(StandardCharsets.US_ASCII)));
		String html = WebFixture.render(tag, request);

		// The chart id is captured with (\\w+) because it is generated per render; group 1 then
		// names the openResizeWin_ function, and \\+ matches the + that encodes each space.
		Matcher flashVars = Pattern.compile("\"FlashVars\", \"sessionId=" + service.getSessionId()
				+ "&serverPort=8080&serverIp=example.org&contextPath=app&chartId=(\\w+)&resizeabled=false&diagramId=d7"
				+ "&diagramType=bar&diagramConditions=STATUS%3D%273%27\\+AND\\+NAME%3D%27a%26b%27&diagramIndix=0\"")
				.matcher(html);
		assertTrue(flashVars.find(), html);
		assertTrue(html.contains("AC_FL_RunContent(\"src\", \"charts/column\","), html);
		assertTrue(html.contains("\"src\", \"charts/playerProductInstall\","), html);
		assertTrue(html.contains("function openResizeWin_" + flashVars.group(1) + "(title,params){"), html);
		assertTrue(html.contains("DesignerHelper?Command=resizeMatrixChart&diagramUrl=charts%2Fcolumn.swf&diagramWinTitle="), html);
		assertTrue(html.contains("<embed src=\"charts/column.swf\""), html);
		// a pooled handler renders again with the conditions it was given
		html = WebFixture.render(tag, WebFixture.request(service));
		assertTrue(html.contains("&diagramConditions=STATUS%3D%273%27+AND+NAME%3D%27a%26b%27&"), html);
	}
}

/*
 * Renders ProcessMonitorTag through WebFixture and checks its HTML. The cases are the monitor
 * picture with its image map and legend, the task record of a process tree, the history picture,
 * signing on from a user id when the session has no service, and the rendered flag. The tag puts a
 * generated UUID into its URLs and names. monitorPictureWithItsMapAndLegend reads it from the
 * image URL and then matches the map name and the legend URL against it.
 */
package com.gallarel.web.processmonitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.web.WebFixture;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;

import org.junit.jupiter.api.Test;

class ProcessMonitorTagTest {

	/**
	 * Monitor id m1 on instance p1; a null type gives the default monitor picture.
	 */
	private static ProcessMonitorTag tag(String type) {
		ProcessMonitorTag tag = new ProcessMonitorTag();
		tag.setId("m1");
		tag.setPiid("p1");
		tag.setType(type);
		return tag;
	}

	@Test
	void monitorPictureWithItsMapAndLegend() throws Exception {
		String html = WebFixture.render(tag(null), WebFixture.request(WebFixture.signedOn()));

		assertTrue(html.startsWith("<div id='matrixMonitorDiv_m1'"), html);
		// Group 2 captures the UUID as hex digits and dashes, and the pattern fixes the order of
		// the parameters in the URL.
		Matcher image = Pattern.compile("src=\"(/app/processMonitorHelper\\?matrixMonitorId=m1&matrixMonitorUUID=([-0-9a-f]+)"
				+ "&matrixMonitorKey=ProcessMonitor&executionService=ExecutionService&matrixMonitorUserId=&matrixMonitorPiid=p1)\"")
				.matcher(html);
		assertTrue(image.find(), html);
		String uuid = image.group(2);
		assertTrue(html.contains("usemap='#map_m1_" + uuid + "'"), html);
		assertTrue(html.contains("<map name='map_m1_" + uuid + "'>"), html);
		// Approve is the second box of the row; running, executed by Bob
		assertTrue(html.contains("<area shape=\"polygon\" coords=\"180,20,300,20,300,70,180,70\"  alt='接收时间：2024-05-01 03:00:00\n"), html);
		// The second box starts at x 180, one 160-pixel step after the first. Its alt text ends
		// with the state, ai2's executor and an empty completion time, because ai2 has no
		// completion date.
		assertTrue(html.contains("当前状态：执行中\n操作人员：Bob\n完成时间：' >"), html);
		// the running sub-flow opens its instance, the block not started yet only its template
		assertTrue(html.contains("<area shape=\"rect\" coords=\"340,20,460,70\"  href=\"javascript:showMatrixMonitorLayer('matrixMonitorDiv_m1',"), html);
		// ai3 has sub-instance p2, so its link gives both p2 and template pt2; the block has no
		// activity instance, so its link gives only template bt1.
		assertTrue(html.contains("&matrixMonitorType=subflow&matrixMonitorPiid=p2&matrixMonitorPtid=pt2');\">"), html);
		assertTrue(html.contains("&matrixMonitorType=block&matrixMonitorBtid=bt1');\">"), html);
		// The legend image comes from the helper's state command, with the same id and UUID.
		assertTrue(html.contains("<img src='/app/processMonitorHelper?matrixMonitorCommand=state&matrixMonitorId=m1&matrixMonitorUUID="
				+ uuid + "&"), html);
	}

	@Test
	void taskRecordOfTheProcessTree() throws Exception {
		WebFixture.start();
		ProcessMonitorTag tag = tag("activityRecord");
		// Asking for p2 still lists tasks of its parent p1, because the record covers the whole
		// process tree.
		tag.setPiid("p2");
		String html = WebFixture.render(tag, WebFixture.request(WebFixture.signedOn()));

		assertTrue(html.startsWith("<div id='activityRecordDiv_m1'><table width='100%' cellspacing='0' cellpadding='0'>"), html);
		// Three rows: p2's Review at hour 4, then the running Approve at hour 3 and Start at hour
		// 1, so the order follows the received time, newest first.
		String cell = "<td class='activityRecordCell'>";
		// newest first; the terminated Approve task and the task of p9 (another tree) are left out
		assertEquals(3, html.split("<tr style='background-color: #fafafa;'>").length - 1, html);
		assertTrue(html.indexOf(cell + "Review&nbsp;") < html.indexOf(cell + "Approve&nbsp;")
				&& html.indexOf(cell + "Approve&nbsp;") < html.indexOf(cell + "Start&nbsp;"), html);
		// The assignee cell shows the department of a department task and the role of a role task;
		// the completed Start row shows its received time to the minute and the owner's name.
		assertTrue(html.contains(cell + "部门:Sales&nbsp;</td>" + cell + "就绪&nbsp;</td>"), html);
		assertTrue(html.contains(cell + "角色:Manager&nbsp;</td>" + cell + "执行中&nbsp;</td>"), html);
		assertTrue(html.contains(cell + "执行&nbsp;</td>" + cell + "2024-05-01 01:00&nbsp;</td>"), html);
		assertTrue(html.contains(cell + "Alice&nbsp;</td>" + cell + "已完成&nbsp;</td>"), html);
	}

	@Test
	void historyPicture() throws Exception {
		String html = WebFixture.render(tag("history"), WebFixture.request(WebFixture.signedOn()));

		assertTrue(html.startsWith("<div id='matrixMonitorDiv2_m1'"), html);
		assertTrue(html.contains("&matrixMonitorKey=HistoryMonitor&executionService=ExecutionService&matrixMonitorUserId=&matrixMonitorPiid=p1\""), html);
		// The history picture comes without an image map.
		assertTrue(!html.contains("<map"), html);
	}

	@Test
	void withoutSessionSignsOnAsTheUserIdOrFails() throws Exception {
		WebFixture.signedOn();
		ProcessMonitorTag tag = tag(null);
		tag.setUserId("u2");
		String html = WebFixture.render(tag, WebFixture.request(null));
		// With only a user id, the URL carries it so that the helper can sign on as the same user.
		assertTrue(html.contains("&matrixMonitorUserId=u2&matrixMonitorPiid=p1"), html);

		ProcessMonitorTag anonymous = tag(null);
		// With neither a session service nor a user id, rendering throws a JspException that wraps
		// the cause.
		JspException error = assertThrows(JspException.class, () -> WebFixture.render(anonymous, WebFixture.request(null)));
		assertEquals("渲染流程监控错误！", error.getMessage());
		assertEquals("Matrix BPM核心服务对象不存在！", error.getCause().getMessage());
	}

	@Test
	void notRendered() throws Exception {
		ProcessMonitorTag tag = tag(null);
		// With the flag set to "FALSE" the tag writes nothing, even with no service in the
		// session.
		tag.setIsRendered("FALSE");
		assertEquals("", WebFixture.render(tag, WebFixture.request(null)));
	}
}

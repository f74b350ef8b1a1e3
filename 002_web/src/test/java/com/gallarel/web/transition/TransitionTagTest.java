/*
 * Renders TransitionTag against the fixture's process definitions and checks its markup: a select
 * of transitions, a hidden transitionValue, owner choices for the first transition's target, and
 * the script variables. Cases cover start versus activity transitions, available versus all
 * transitions, a multi-owner target, a definition with no transitions, a custom handler class, and
 * the error text when the tag cannot work.
 */
package com.gallarel.web.transition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.api.MFExecutionService;
import com.gallarel.web.WebFixture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletRequest;

import org.junit.jupiter.api.Test;

class TransitionTagTest {

	/**
	 * The id t is appended to every element id and script variable, as in transitionSelect_t and
	 * executeService_t.
	 */
	private static TransitionTag tag() {
		TransitionTag tag = new TransitionTag();
		tag.setId("t");
		tag.setPdid("pd1");
		return tag;
	}

	@Test
	void startTransitionsWithTheOwnersOfTheFirst() throws Exception {
		String html = WebFixture.render(tag(), WebFixture.request(WebFixture.signedOn()));

		assertTrue(html.startsWith("<div id='transitionTagDiv_t' class='transitionTag'>"), html);
		// "to Check" needs the variable urgent, which is false in the initial data
		assertTrue(html.contains("<select id='transitionSelect_t' name='transitionSelect_t' class='transitionSelect' "
				+ " onChange=\"initMatrixTransition('t');onMatrixTransitionChange('t');\"><option value='t1'>to Approve</option></select>"), html);
		assertTrue(html.contains("<input type='hidden' id='transitionValue_t' name='transitionValue_t'  value='t1'>"), html);
		// The owners listed are those of a2, the target of the preselected t1, and the first
		// becomes ownerValue_t.
		assertTrue(html.contains("<option value='u2'>Bob</option><option value='u3'>Carol</option></select>"), html);
		assertTrue(html.contains("<input type='hidden' id='ownerValue_t' name='ownerValue_t' value='u2'>"), html);
		assertTrue(html.contains("var matrix_contextPath='/app';"), html);
		assertTrue(html.contains("transition_t={tdid:'t1',name:'to Approve',toActDid:'a2',isSelectRecipientsByUser:true,isMultiRecipients:false};"), html);
		assertTrue(html.contains("var executeService_t='ExecutionService';"), html);

		TransitionTag all = tag();
		all.setAvailableTransition("false");
		// Setting availableTransition to false lists all start transitions, bringing back to
		// Check, whose condition fails.
		assertTrue(WebFixture.render(all, WebFixture.request(WebFixture.signedOn())).contains("<option value='t2'>to Check</option>"));
	}

	@Test
	void activityTransitionToManyOwners() throws Exception {
		TransitionTag tag = tag();
		tag.setPiid("p1");
		tag.setPtid("pt1");
		tag.setAdid("a2");
		String html = WebFixture.render(tag, WebFixture.request(WebFixture.signedOn()));

		assertTrue(html.contains("<option value='t3'>to Check</option></select>"), html);
		// to Check from a2 takes several owners, so the single-owner span is hidden and the
		// multi-owner span, owner layer and an empty ownerValue_t appear instead.
		assertTrue(html.contains("<span id='ownerSpan_t' class='ownerSpan'  style='display:none;'>"), html);
		assertTrue(html.contains("<span id='ownerMultiSpan_t' class='onwerMultiSpan' >"), html);
		assertTrue(html.contains("<div id='matrixOwnerLayer_t' class='matrixOwnerLayer'>"), html);
		assertTrue(html.contains("<input type='hidden' id='ownerValue_t' name='ownerValue_t' >"), html);

		// Without adid the test expects the fixed error text in place of any markup.
		tag.setAdid(null);
		assertEquals("渲染选步骤、选人组件错误！", WebFixture.render(tag, WebFixture.request(WebFixture.signedOn())));
	}

	@Test
	void nothingWithoutTransitions() throws Exception {
		TransitionTag tag = tag();
		tag.setPdid("pd2");
		// An empty result, unlike the error text, means there was simply no transition to offer.
		assertEquals("", WebFixture.render(tag, WebFixture.request(WebFixture.signedOn())));
	}

	@Test
	void userDefinedHandler() throws Exception {
		TransitionTag tag = tag();
		tag.setAvailableTransition("false");
		tag.setUserDefClass(LastFirstHandler.class.getName());
		String html = WebFixture.render(tag, WebFixture.request(WebFixture.signedOn()));

		assertTrue(html.contains("<option value='t2'>to Check</option><option value='t1'>to Approve</option>"), html);
		// to Check needs no owner: none is loaded and the owner part is hidden
		assertTrue(html.contains("<div id='ownerDiv_t'  style='display:none;' class='ownerDiv' >"), html);
		assertFalse(html.contains("<option value='u2'>"), html);
	}

	@Test
	void noSessionNoService() throws Exception {
		// request(null) carries no execution service, which also ends in the fixed error text.
		assertEquals("渲染选步骤、选人组件错误！", WebFixture.render(tag(), WebFixture.request(null)));
	}

	/**
	 * Public and static, so the tag can create it from its class name alone; it keeps the base
	 * behaviour but reverses the start transitions.
	 */
	public static class LastFirstHandler extends AbstractTransitionHandler {
		@Override
		public List getAllTransitionsOfStartProc(ServletRequest request, MFExecutionService executionService, String pdid) {
			// Copies the list first, so reversing never changes the list the base handler
			// returned.
			List transitions = new ArrayList(super.getAllTransitionsOfStartProc(request, executionService, pdid));
			Collections.reverse(transitions);
			return transitions;
		}
	}
}

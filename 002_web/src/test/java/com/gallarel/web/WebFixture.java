/*
 * Sets up shared state for the web tests against the in-memory execution engine. fill registers
 * users, a department, a role, three templates, and process instances with their activity and task
 * records. start parses the application configuration, opens the default data source and installs
 * a Spring context in AppProperty. Each of these runs once per JVM behind its own synchronized
 * flag. signedOn calls both and signs on u1. request builds a mock request of context /app that
 * can carry the service in its session, and render runs a tag on that request and returns what it
 * wrote.
 */
package com.gallarel.web;

import com.gallarel.api.MFExecutionAgent;
import com.gallarel.api.MFExecutionService;
import com.gallarel.api.instance.process.ActionRect;
import com.gallarel.api.instance.task.TaskStatus;
import com.gallarel.api.instance.task.TaskType;
import com.gallarel.api.memory.MemoryExecutionService;
import com.gallarel.api.memory.MemoryTemplate;
import com.gallarel.api.memory.MemoryTransition;
import com.gallarel.app.api.model.instance.LogicCompletionType;
import com.gallarel.engine.foundation.domain.ActivityInstanceVO;
import com.gallarel.engine.foundation.domain.TaskVO;
import com.gallarel.web.engine.das.datasource.DataSourceConfig;
import com.gallarel.web.engine.foundation.config.ParseXMLUtil;
import com.gallarel.web.engine.foundation.config.model.AppProperty;

import java.io.InputStream;
import java.sql.Timestamp;

import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * The workflow data of the web tests, put once into the in-memory engine: process "Order" (p1)
 * with a running sub-flow "Check" (p2) and a block "Archive" not started yet.
 */
public class WebFixture {
	/**
	 * Each flag is set as soon as its method begins, so a set-up that fails part way is not
	 * repeated.
	 */
	private static boolean filled;
	private static boolean started;

	public static synchronized void fill() {
		if (filled) {
			return;
		}
		filled = true;
		MemoryExecutionService.addUser("u1", "Alice");
		MemoryExecutionService.addUser("u2", "Bob");
		MemoryExecutionService.addUser("u3", "Carol");
		MemoryExecutionService.addDepartment("d1", "Sales");
		MemoryExecutionService.addRole("r1", "Manager");
		// Order has plain activities a1 and a2, the subflow a3 on template pt2 and the block a4 on
		// template bt1. Transition t2 depends on "urgent", which the initial data sets to false,
		// and u2 and u3 are the potential owners of a2.
		MemoryTemplate order = new MemoryTemplate("pt1", "pd1", "Order")
				.addActivity("a1", "Start", ActionRect.ACTIVITY, null)
				.addActivity("a2", "Approve", ActionRect.ACTIVITY, null)
				.addActivity("a3", "Check", ActionRect.SUBFLOW, "pt2")
				.addActivity("a4", "Archive", ActionRect.BLOCK, "bt1")
				.addTransition(null, new MemoryTransition("t1", "to Approve", "a2", true, false, null))
				.addTransition(null, new MemoryTransition("t2", "to Check", "a3", false, false, "urgent"))
				.addTransition("a2", new MemoryTransition("t3", "to Check", "a3", true, true, null))
				.addPotentialOwner("a2", "u2")
				.addPotentialOwner("a2", "u3");
		order.getInitialData().put("urgent", Boolean.FALSE);
		MemoryExecutionService.addTemplate(order);
		MemoryExecutionService.addTemplate(new MemoryTemplate("pt2", "pd2", "Check").addActivity("b1", "Review",
				ActionRect.ACTIVITY, null));
		MemoryExecutionService.addTemplate(new MemoryTemplate("bt1", "bd1", "Archive").addActivity("c1", "Store",
				ActionRect.ACTIVITY, null));
		// The last argument is the parent instance: p2 is a sub-instance of p1, while p9 runs pt2
		// on its own, so its task belongs to a different tree.
		MemoryExecutionService.addProcessInstance("p1", "pt1", null);
		MemoryExecutionService.addProcessInstance("p2", "pt2", "p1");
		MemoryExecutionService.addProcessInstance("p9", "pt2", null);
		// The numbers are the start and completion hours, with 0 meaning not completed. ai3 points
		// at sub-instance p2, and a4 gets no activity instance, so the block counts as not
		// started.
		addActivity("ai1", "p1", "a1", TaskStatus.COMPLETED, 1, 2, "Alice", null);
		addActivity("ai2", "p1", "a2", TaskStatus.RUNNING, 3, 0, "Bob", null);
		addActivity("ai3", "p1", "a3", TaskStatus.RUNNING, 2, 0, null, "p2");
		addActivity("ai4", "p2", "b1", TaskStatus.READY, 4, 0, null, null);
		// The arguments are status, completion type, received hour, owner, user, role, department
		// and assignment type. Received hours 1 to 5 give each task a distinct order in time.
		addTask("p1", "Start", TaskStatus.COMPLETED, LogicCompletionType.ACTIVIE, 1, "u1", "u1", null, null, TaskType.USER);
		addTask("p1", "Approve", TaskStatus.RUNNING, null, 3, null, null, "r1", null, TaskType.ROLE);
		addTask("p1", "Approve", TaskStatus.COMPLETED, LogicCompletionType.TERMINATED, 2, "u3", "u3", null, null,
				TaskType.USER);
		addTask("p2", "Review", TaskStatus.READY, null, 4, null, null, null, "d1", TaskType.DEPARTMENT);
		addTask("p9", "Review", TaskStatus.READY, null, 5, null, "u2", null, null, TaskType.USER);
	}

	/** hour o'clock of 1 May 2024, local time */
	private static Timestamp at(int hour) {
		// The hour is zero-padded into a fixed local timestamp of one day; for example 3 gives
		// 03:00:00.
		return Timestamp.valueOf(String.format("2024-05-01 %02d:00:00", hour));
	}

	private static void addActivity(String aiid, String piid, String atid, TaskStatus status, int started,
			int completed, String executor, String subInstanceId) {
		ActivityInstanceVO actIns = new ActivityInstanceVO();
		actIns.setAiid(aiid);
		actIns.setPiid(piid);
		actIns.setAtid(atid);
		actIns.setStatus(status);
		actIns.setStartedDate(at(started));
		// A completion hour of 0 leaves the completion date null, so midnight cannot be used as a
		// completion time.
		actIns.setCompletedDate(completed == 0 ? null : at(completed));
		actIns.setExecutorName(executor);
		actIns.setSubInstanceId(subInstanceId);
		MemoryExecutionService.addActivityInstance(actIns);
	}

	private static void addTask(String piid, String name, TaskStatus status, LogicCompletionType completeType,
			int received, String owner, String userId, String roleId, String depId, TaskType type) {
		TaskVO task = new TaskVO();
		task.setProcessInsId(piid);
		task.setActivityName(name);
		task.setStatus(status);
		task.setCompleteType(completeType);
		// Every task gets assignment type 1.
		task.setAssignTypeInt(1);
		task.setReceivedDate(at(received));
		task.setOwner(owner);
		task.setUserId(userId);
		task.setRoleId(roleId);
		task.setDepId(depId);
		task.setTaskType(type);
		MemoryExecutionService.addTask(task);
	}

	/**
	 * The application's configuration, its engine data source (H2 in memory) and its Spring beans.
	 */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		started = true;
		// try-with-resources closes the configuration stream once it has been parsed.
		try (InputStream config = WebFixture.class.getClassLoader().getResourceAsStream("matrix_app_config.xml")) {
			ParseXMLUtil.parseProperty(config);
		}
		// Called only for its effect of creating the default data source before the Spring context
		// is loaded.
		DataSourceConfig.getDefault();
		AppProperty.getInstance().setApplicationContext(new ClassPathXmlApplicationContext("applicationContext.xml"));
	}

	/** A session of user u1 of the in-memory engine. */
	public static MFExecutionService signedOn() throws Exception {
		// Runs both set-up steps, so it can be the only call a test makes; u1 then signs on with
		// the remaining arguments null.
		start();
		fill();
		MFExecutionService service = MFExecutionAgent.getExecutionService();
		service.signon("u1", null, null, null);
		return service;
	}

	/** A request of the context /app, whose session holds the service (if any) as ExecutionService. */
	public static MockHttpServletRequest request(MFExecutionService service) {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/page.jsp");
		request.setContextPath("/app");
		// A null service leaves the session empty, which is how tests check behaviour without a
		// signed-on service.
		if (service != null) {
			request.getSession().setAttribute("ExecutionService", service);
		}
		return request;
	}

	/** Runs the tag on a page of the request and gives what it wrote. */
	public static String render(TagSupport tag, MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// UTF-8 lets the non-ASCII text that tags write be read back intact by getContentAsString.
		response.setCharacterEncoding("UTF-8");
		MockPageContext pageContext = new MockPageContext(new MockServletContext(), request, response);
		tag.setPageContext(pageContext);
		// Only doStartTag runs. The finally flush passes whatever the tag wrote to the response
		// even when the tag throws, and the exception still reaches the caller.
		try {
			tag.doStartTag();
		} finally {
			pageContext.getOut().flush();
		}
		return response.getContentAsString();
	}
}

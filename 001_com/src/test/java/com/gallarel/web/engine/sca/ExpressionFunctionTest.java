/*
 * Runs small processes of this package through LogicProcessTest.run and checks the result string
 * each one builds. In this way each group of expression functions is observed from both XPath and
 * BeanShell in a single reply. The Order and Codes schemas are defined with the SDO XSD helper
 * after the platform start and before any process runs. Faults are read through the fault helper,
 * which expects the IllegalStateException from the run and returns the message of its cause.
 */
package com.gallarel.web.engine.sca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.api.memory.MemoryExecutionService;
import com.gallarel.web.engine.core.expr.ExprException;
import com.gallarel.web.engine.core.expr.ExpressionLanguageFactory;
import com.gallarel.web.engine.das.datasource.DataSourceConfig;
import com.gallarel.web.engine.das.datasource.HibernateSessionUtils;
import com.gallarel.web.engine.das.transaction.TransactionManager;
import com.gallarel.web.engine.das.transaction.TransanctionStatus;
import com.gallarel.web.engine.foundation.LProcessInstanceDAO;
import com.gallarel.web.engine.foundation.LProcessInstanceStore;
import com.gallarel.web.listener.PlatformStart;
import com.gallarel.web.listener.SessionContextHolder;

import commonj.sdo.DataObject;
import commonj.sdo.helper.XSDHelper;

import java.util.Date;
import java.util.List;

import javax.servlet.ServletRequestEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;

/**
 * The expression functions, each group called from XPath and from a BeanShell script of a
 * process of this package; the scripts reach them through the beans bpws, date, tools, wf, org
 * and the generic bpel.
 */
class ExpressionFunctionTest {

	@BeforeAll
	static void configure() throws Exception {
		PlatformStart.start();
		// Both schemas are registered once for the class, so every process can create and read
		// data objects typed by them.
		XSDHelper.INSTANCE.define(ExpressionFunctionTest.class.getResourceAsStream("Order.xsd"), null);
		XSDHelper.INSTANCE.define(ExpressionFunctionTest.class.getResourceAsStream("Codes.xsd"), null);
	}

	private static DataObject run(String process, int a, String s) {
		return LogicProcessTest.run(process, a, s);
	}

	@Test
	void variableDataPropertiesAndForEachNumber() {
		// The reply of the Bpws process for a=41 and s=A-7; the three groups after s end in 0, 1
		// and 2, one group per pass of the for-each loop.
		assertEquals("A-7/41/41/0/41/41/1/41/41/2", run("Bpws", 41, "A-7").getString("result"));
	}

	@SuppressWarnings("deprecation")
	private static String format(Date d) {
		// The deprecated getters give the form the processes write: years since 1900 (2025 gives
		// 125), a month counted from 0, and the day of the week rather than the day of the month.
		return d.getYear() + "-" + d.getMonth() + "-" + d.getDay() + " " + d.getHours() + ":" + d.getMinutes();
	}

	@Test
	void dateFunctions() {
		Date before = new Date();
		String[] result = run("Date", 0, "").getString("result").split("\\|");
		// The process ran between the two readings, so each of its two timestamps must equal one
		// of them; two readings allow for the minute changing during the run.
		List<String> now = List.of(format(before), format(new Date()));
		assertEquals(2, result.length);
		assertTrue(now.contains(result[0]) && now.contains(result[1]), String.join("|", result));
	}

	@Test
	void stringListAndMathFunctions() {
		DataObject reply = run("Tools", 41, "x;y;z");
		// The two halves agree except that the second writes 40 and 82 as 40.0 and 82.0.
		assertEquals("-1/y/true/3/z/3/z/false/false/42.5/40/82/10.25|-1/y/true/3/z/3/z/false/false/42.5/40.0/82.0/10.25",
				reply.getString("result"));
		assertEquals(1, reply.getInt("count"));
	}

	@Test
	void requestAndSessionFunctionsAndPlaceholders() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("p", "P");
		request.setAttribute("r", "R");
		request.getSession().setAttribute("k", "K");
		// The request has to be bound to the thread through requestInitialized before the process
		// runs, and it is unbound in finally even when an assertion fails.
		SessionContextHolder holder = new SessionContextHolder();
		ServletRequestEvent event = new ServletRequestEvent(new MockServletContext(), request);
		holder.requestInitialized(event);
		try {
			DataObject reply = run("Request", 41, "");
			// The parameter p, the request attribute r and the session attribute k read back as P,
			// R and K.
			assertEquals("PRK/PRK", reply.getString("result"));
			assertEquals(1, reply.getInt("count"));
		} finally {
			holder.requestDestroyed(event);
		}
		// After the run, the values the functions set are visible on the real request and session,
		// both from XPath and from the script.
		assertEquals("x", request.getAttribute("fromXPath"));
		assertEquals("y", request.getSession().getAttribute("fromXPath"));
		assertEquals("PRK", request.getAttribute("fromScript"));
		assertEquals("PRK42", request.getSession().getAttribute("fromScript"));
	}

	@Test
	void generateDataObject() {
		assertEquals("A-7|order 41", run("Generate", 41, "A-7").getString("result"));
	}

	@Test
	void sqlInTheTransactionAndHqlThroughTheDataService() throws Exception {
		TransactionManager tm = DataSourceConfig.getDefault().getTransactionManager();
		TransanctionStatus status = tm.getTransaction(null);
		// The row with id 499 is committed beforehand and lies below the id range of 500 and up
		// that is selected later, so only the process's own inserts are listed there.
		HibernateSessionUtils.getSession(null).createSQLQuery("insert into ITEM(id, name) values (499, 'old')")
				.executeUpdate();
		tm.commit(status, null);

		status = tm.getTransaction(null);
		// The process runs inside an open transaction, and its result is read after the commit.
		String result = run("Sql", 500, "").getString("result");
		tm.commit(status, null);
		assertEquals("1|1", result);

		status = tm.getTransaction(null);
		Object names = HibernateSessionUtils.getSession(null)
				.createSQLQuery("select name from ITEM where id >= 500 order by id").list();
		tm.commit(status, null);
		// The rows with id 500 and up are the process's two inserts, in id order: the XPath one
		// first, then the script one.
		assertEquals(List.of("xpath", "script"), names);

		// Fault cases 5 and 6, SQL against a missing table and HQL against an unmapped entity, run
		// in a transaction that the finally block always rolls back.
		status = tm.getTransaction(null);
		try {
			assertTrue(fault("Faults", 5).contains("Table \"NO_SUCH_TABLE\" not found"));
			assertTrue(fault("Faults", 6).endsWith("NoSuchEntity is not mapped [update NoSuchEntity set name = 1]"));
		} finally {
			tm.rollback(status, null);
		}
	}

	@Test
	void workflowAndOrganisationFunctions() {
		// The organisation entries go into the in-memory execution service before the run; the
		// expected text AdaSalesClerkd1 is built from them.
		MemoryExecutionService.addUser("u1", "Ada");
		MemoryExecutionService.addDepartment("d1", "Sales");
		MemoryExecutionService.addDepartment("d2", "Export", "d1");
		MemoryExecutionService.addRole("r1", "Clerk");
		String[] result = run("Workflow", 0, "").getString("result").split("[|/]");
		// no transition leads into a sequence's activities and no creator is recorded
		assertEquals(List.of("workflow", result[1], result[2], "xpath", "", "AdaSalesClerkd1", "workflow", result[1],
				result[8], "script", "nullnullnullnull", "AdaSalesClerkd1"), List.of(result));
		// Positions 1, 2 and 8 of the reply are the instance ids the process itself reported, and
		// position 1 is the same in both halves. The memory store must map them to the xpath and
		// script activities.
		LProcessInstanceStore store = LProcessInstanceDAO.getProcessInstanceMemoryStore();
		assertEquals("xpath", store.getActivityInstance(result[1], result[2]).getAdid());
		assertEquals("script", store.getActivityInstance(result[1], result[8]).getAdid());
	}

	private static String fault(String process, int a) {
		// The run's IllegalStateException must carry the engine's failure as its cause, and the
		// tests match on the message of that cause.
		return assertThrows(IllegalStateException.class, () -> run(process, a, "")).getCause().getMessage();
	}

	@Test
	void unknownFunctionWrongNumberOfArgumentsAndUnknownLanguage() {
		// The Faults process picks its failing expression by the value of a. The message endings
		// tell apart an unknown function, a wrong number of arguments and an unknown variable.
		assertTrue(fault("Faults", 1).endsWith("UnresolvableException: no function named getSequence"));
		assertTrue(fault("Faults", 2).endsWith("FunctionCallException: AeAbstractBpelObject.ERROR_27"));
		assertTrue(fault("Faults", 3).contains("UnresolvableException: no function named getSequence"));
		assertTrue(fault("Faults", 4).endsWith("FunctionCallException: AeAbstractBpelObject.ERROR_27"));
		assertTrue(fault("Faults", 7).endsWith("FunctionCallException: Invalid variable name:nothing"));
		// An unregistered language URI already fails when the runner is created, before any
		// expression is evaluated.
		ExprException unknown = assertThrows(ExprException.class,
				() -> new ExpressionLanguageFactory().createExpressionRunner("urn:unknown"));
		assertEquals("Unknown expression language: urn:unknown", unknown.getMessage());
	}
}

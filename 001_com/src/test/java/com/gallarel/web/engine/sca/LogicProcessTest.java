/*
 * Runs small logic processes through TestProcessImpl and checks the reply data or the fault that
 * reaches the caller. configure must run before any test. It makes sure the shared AppProperty
 * singleton holds a BasicProperty, and it defines the Order.xsd types in the global SDO helper.
 * run builds the request from the component itself, so its type matches the "run" operation of the
 * process's WSDL. fault relies on TestProcessImpl wrapping each BizException in an
 * IllegalStateException. Tests that change shared singleton state, such as the develop mode or the
 * application context, put the earlier value back in a finally block.
 */
package com.gallarel.web.engine.sca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.app.api.BizException;
import com.gallarel.web.engine.core.invocation.support.SCAExecutorImpl;
import com.gallarel.web.engine.foundation.LProcessDefinitionDAO;
import com.gallarel.web.engine.foundation.LProcessInstanceDAO;
import com.gallarel.web.engine.foundation.config.model.AppProperty;
import com.gallarel.web.engine.foundation.config.model.BasicProperty;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.instance.ProcessInstanceVO;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.helper.TypeHelper;
import commonj.sdo.helper.XSDHelper;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The jobs of the engine, each through a component that runs a small logic process of this
 * package ("<name>.lbpel", with TestProcess.wsdl for its parameters).
 */
class LogicProcessTest {

	@BeforeAll
	static void configure() {
		// A BasicProperty is added only when none is registered, so one loaded earlier in the same
		// JVM is kept; the new one goes under the first MODELTYPE entry.
		if (AppProperty.getInstance().getBasicProperty() == null) {
			AppProperty.getInstance().addElement(new BasicProperty(), AppProperty.MODELTYPE[0]);
		}
		// the XSD types of the web application are defined at its start
		XSDHelper.INSTANCE.define(LogicProcessTest.class.getResourceAsStream("Order.xsd"), null);
	}

	/**
	 * A new component is built on each call, and only the a and s properties of its generated
	 * request are set before the process runs.
	 */
	static DataObject run(String process, int a, String s) {
		TestProcessImpl component = new TestProcessImpl(process);
		DataObject request = component.request();
		request.setInt("a", a);
		request.setString("s", s);
		return component.run(request);
	}

	/**
	 * The message of the fault that reaches the caller.
	 */
	private static String fault(String process, int a) {
		// The process fault is read from the cause, because TestProcessImpl rethrows the engine's
		// BizException wrapped in IllegalStateException; a run that returns normally fails the
		// assertion.
		IllegalStateException fault = assertThrows(IllegalStateException.class, () -> run(process, a, ""));
		return fault.getCause().getMessage();
	}

	/**
	 * Gives the property names in the order the SDO type declares them, so tests can compare the
	 * shape of generated data objects with a plain list; the cast is needed because getProperties
	 * returns an untyped list.
	 */
	private static List<String> propertyNames(DataObject data) {
		List<String> names = new ArrayList<String>();
		for (Object property : data.getType().getProperties()) {
			names.add(((Property) property).getName());
		}
		return names;
	}

	@Test
	void receiveAssignReply() {
		// With 41 and "hello", Basic replies "hello!" as result and passes 41 through as count.
		DataObject reply = run("Basic", 41, "hello");
		assertEquals("hello!", reply.getString("result"));
		assertEquals(41, reply.getInt("count"));
	}

	@Test
	void emptyRequestAndResponseData() throws Exception {
		TestProcessImpl component = new TestProcessImpl("Basic");
		assertEquals(List.of("a", "s"), propertyNames(component.request()));
		// Running the process once puts its definition into the in-memory store, and the lookup by
		// template id below depends on that.
		component.run(component.request());

		LProcessDefVO processDef = LProcessDefinitionDAO.getProcessDefinitionMemoryStore().getProcessDefByTId(
				"com/gallarel/web/engine/sca/Basic");
		// The create-instance data puts four instance properties before the operation's own a and
		// s, and its type URI is a fixed prefix followed by the process path.
		DataObject createData = component.getCreateInstanceData(processDef);
		assertEquals("http://engine.example/process/com/gallarel/web/engine/sca/Basic", createData.getType().getURI());
		assertEquals(List.of("ownerDepId", "businessId", "businessStatus", "endpointReference", "a", "s"),
				propertyNames(createData));

		DataObject output = new SCAExecutorImpl().getOutputDataOfService(
				new QName("http://com/gallarel/web/engine/sca", "Basic"), "run");
		assertEquals(List.of("result", "count"), propertyNames(output));
		// each operation of the service has parameters of its own
		QName basic = new QName("http://com/gallarel/web/engine/sca", "Basic");
		// The check operation has its own request (id) and reply (verdict), separate from those of
		// run.
		assertEquals(List.of("id"), propertyNames(component.getInitialRequestData(basic, "check")));
		assertEquals(List.of("verdict"), propertyNames(new SCAExecutorImpl().getOutputDataOfService(basic, "check")));
	}

	@Test
	void outsideDevelopmentModeTheWsdlSchemaImportsAreDefined() {
		BasicProperty basic = AppProperty.getInstance().getBasicProperty();
		String mode = basic.getDevelopMode();
		// Switches to the first entry of MODE for this call only; finally restores the previous
		// mode because the BasicProperty is shared by every test.
		basic.setDevelopMode(BasicProperty.MODE[0]);
		try {
			assertEquals(List.of("result", "count"), propertyNames(new SCAExecutorImpl().getOutputDataOfService(
					new QName("http://com/gallarel/web/engine/sca", "Imports"), "run")));
		} finally {
			basic.setDevelopMode(mode);
		}
		// After the call, the types of the schemas that the Imports WSDL imports are present in
		// the global TypeHelper.
		assertNotNull(TypeHelper.INSTANCE.getType("http://test.example/customer", "Customer"));
		assertNotNull(TypeHelper.INSTANCE.getType("http://test.example/item", "Item"));
	}

	@Test
	void startInstanceFromCreateData() throws Exception {
		TestProcessImpl component = new TestProcessImpl("Basic");
		component.run(component.request());
		// start looks up the loaded definition, sets a to 7 in its create-instance data and
		// returns the new instance id, which the in-memory instance store resolves below.
		String piid = component.start(7);

		ProcessInstanceVO instance = (ProcessInstanceVO) LProcessInstanceDAO.getProcessInstanceMemoryStore()
				.getProcessInstance(piid);
		// The instance's return data carries the start value a as count.
		assertEquals(7, ((DataObject) instance.getReturnData()).getInt("count"));
	}

	@Test
	void copiesBetweenVariablesPartsQueriesAndProperties() {
		DataObject reply = run("Data", 41, "A-7");
		// The expected result joins, with slashes, the values copied from parts, queries, a
		// literal and properties; count takes the literal 123.
		assertEquals("B-8/literal/123/41/2024-01-15T10:30:00", reply.getString("result"));
		assertEquals(123, reply.getInt("count"));
	}

	@Test
	void invokeCallsThePartnerOfTheProcessBean() {
		TestProcessImpl component = new TestProcessImpl("Invoke");
		// The engine finds the process bean through the application context, so a context that
		// serves the component as "invoke" is installed; the earlier context goes back in finally
		// so other tests keep it.
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean("invoke", TestProcess.class, () -> component);
		context.refresh();
		ApplicationContext started = AppProperty.getInstance().getApplicationContext();
		AppProperty.getInstance().setApplicationContext(context);
		try {
			DataObject request = component.request();
			request.setInt("a", 21);
			DataObject reply = component.run(request);
			// For an a of 21 the reply holds a count of 42, and its result holds the text of a
			// division-by-zero fault that names the calculator.
			assertEquals(42, reply.getInt("count"));
			assertEquals("division by zero by calculator", reply.getString("result"));
		} finally {
			AppProperty.getInstance().setApplicationContext(started);
		}
	}

	@Test
	void faultsAndTheirHandlers() {
		// Both values of a end in the same fault "bad".
		assertEquals("bad", fault("Throw", 1));
		assertEquals("bad", fault("Throw", 2));
		assertEquals("caught", run("ScopeCatch", 1, "").getString("result"));
		// With a=2 the scope's catch does not handle the fault, and the message the caller sees is
		// the class name of BizException.
		assertEquals("com.gallarel.app.api.BizException", fault("ScopeCatch", 2));
		assertEquals("all", run("CatchAll", 1, "").getString("result"));
		// Exit keeps the result that was set before it; for ExitNested the result shows both the
		// inner and the outer step.
		assertEquals("before", run("Exit", 1, "").getString("result"));
		assertEquals("inner-outer", run("ExitNested", 1, "").getString("result"));
	}

	@Test
	void aCatchThatDoesNotMatchPassesTheFaultOn() {
		assertEquals("bad", fault("NoMatch", 1));
	}

	@Test
	void compensationRunsTheHandlersOfCompletedScopes() {
		// The value of a chooses which completed scope is compensated: 1 undoes do1 and 2 undoes
		// do2, each after both scopes have run.
		assertEquals("start-do1-do2-undo1", run("Compensation", 1, "").getString("result"));
		assertEquals("start-do1-do2-undo2", run("Compensation", 2, "").getString("result"));
	}

	@Test
	void javaSnippetRunsBeanShell() {
		// For a=21 the BeanShell snippet writes "twice 42" as result and 210 (ten times a) as
		// count.
		DataObject reply = run("Snippet", 21, "");
		assertEquals("twice 42", reply.getString("result"));
		assertEquals(210, reply.getInt("count"));
	}

	@Test
	void forEachWithEqualBoundsRunsOnceAndParallelRunsEachBranch() {
		// s2 appears once because the forEach bounds are equal, p1 and p2 both run as parallel
		// branches, and c1 and c2 follow.
		assertEquals("start-s2-p1-p2-c1-c2", run("ForEach", 2, "").getString("result"));
	}

	@Test
	void aPortTypeWithoutDefinitionIsRefused() {
		// When a port type has no definition, the fault names the .lbpel path that was tried.
		assertEquals("invalid logic process definition file:com/gallarel/web/engine/sca/Missing.lbpel",
				fault("Missing", 1));
	}

	@Test
	void aNullMessageIsRefused() {
		IllegalStateException fault = assertThrows(IllegalStateException.class,
				() -> new TestProcessImpl("Basic").run(null));
		// A null message is refused with BizException error code 203.
		assertEquals(203, ((BizException) fault.getCause()).getErrorCode());
	}

	@Test
	void controlFlow() {
		// The Control process waits, so a run takes at least one second. a picks the branch (20
		// big, 5 small, -1 none), while the steps after it are the same for every branch.
		long start = System.currentTimeMillis();
		assertEquals("start-big-w-w-r-1-2-3-f-f", run("Control", 20, "").getString("result"));
		assertTrue(System.currentTimeMillis() - start >= 1000);
		assertEquals("start-small-w-w-r-1-2-3-f-f", run("Control", 5, "").getString("result"));
		assertEquals("start-none-w-w-r-1-2-3-f-f", run("Control", -1, "").getString("result"));
		// Competition replies with the label of the winning branch only.
		assertEquals("big", run("Competition", 20, "").getString("result"));
		assertEquals("small", run("Competition", 5, "").getString("result"));
	}
}

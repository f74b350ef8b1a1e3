package com.gallarel.web.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockServletContext;

/**
 * The start as web.xml declares it. With no licence on the class path the licence check
 * of MatrixLoaderListener, the first listener, prints its message and ends the JVM with exit code
 * 0, so no later listener runs.
 */
class StartTest {

	/**
	 * Runs the context listeners of web.xml in their order, with its context parameters, as the
	 * container does.
	 */
	public static void main(String[] args) throws Exception {
		Element webApp = new SAXReader().read(new File("src/main/webapp/WEB-INF/web.xml")).getRootElement();
		MockServletContext sc = new MockServletContext();
		for (Object param : webApp.elements("context-param")) {
			sc.addInitParameter(((Element) param).elementTextTrim("param-name"), ((Element) param).elementTextTrim("param-value"));
		}
		for (Object declared : webApp.elements("listener")) {
			Object listener = Class.forName(((Element) declared).elementTextTrim("listener-class")).getDeclaredConstructor()
					.newInstance();
			if (listener instanceof ServletContextListener) {
				((ServletContextListener) listener).contextInitialized(new ServletContextEvent(sc));
				System.out.println("started " + listener.getClass().getName());
			}
		}
	}

	@Test
	void licenceCheckEndsTheStartWithoutLicence() throws Exception {
		Process start = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), StartTest.class.getName()).redirectErrorStream(true).start();
		String printed = new String(start.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(start.waitFor(2, TimeUnit.MINUTES));
		assertEquals(0, start.exitValue());
		assertTrue(printed.contains("can not found the configuration file:"), printed);
		assertFalse(printed.contains("started "), printed);
	}
}

/*
 * Starts the platform at most once per JVM. The synchronized static flag is set before any work,
 * so a start that fails is not tried again. The steps run in order: parse matrix_app_config.xml,
 * derive the resource root from where that file lies on the class path, load the user-defined
 * info, create the message configuration container, then run the environment loader and scanner
 * listeners on one mock servlet context event.
 */
package com.gallarel.web.listener;

import com.gallarel.env.listener.RunLevelEnvLoaderListener;
import com.gallarel.msg.config.MessageConfigInfoContainer;
import com.gallarel.web.engine.foundation.config.ParseXMLUtil;
import com.gallarel.web.engine.foundation.config.UserDefinedInfoParser;
import com.gallarel.web.engine.foundation.config.model.AppProperty;

import javax.servlet.ServletContextEvent;

import org.springframework.mock.web.MockServletContext;

/**
 * Starts the application once, as web.xml does, on the test copies of its configuration:
 * MatrixLoaderListener's work behind its licence check, then RunLevelEnvLoaderListener and
 * MatrixScannerListener.
 */
public class PlatformStart {

	public static final String CONFIG = "matrix_app_config.xml";

	private static boolean started;

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		started = true;
		MockServletContext sc = new MockServletContext();
		sc.addInitParameter("matrixConfigLocation", CONFIG);
		ClassLoader cl = PlatformStart.class.getClassLoader();
		ParseXMLUtil.parseProperty(cl.getResourceAsStream(CONFIG));
		String root = cl.getResource(CONFIG).getPath();
		// Cuts the file name off its class-path location, keeping the trailing slash; for example
		// "/x/classes/matrix_app_config.xml" gives "/x/classes/".
		AppProperty.getInstance().setResourceRootPath(root.substring(0, root.length() - CONFIG.length()));
		AppProperty.getInstance().setUserDefinedInfo(
				new UserDefinedInfoParser().parse(cl.getResourceAsStream("matrix_user_defined.xml")));
		MessageConfigInfoContainer.getInstance();
		ServletContextEvent event = new ServletContextEvent(sc);
		new RunLevelEnvLoaderListener().contextInitialized(event);
		new MatrixScannerListener().contextInitialized(event);
	}
}

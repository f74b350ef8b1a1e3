/*
 * Bootstraps configuration when the web context starts. It runs a BPM conversion step, then loads
 * the XML file named by the matrixConfigLocation context parameter from the classpath. It records
 * the resource root and the parsed matrix_user_defined.xml on the AppProperty singleton, then
 * obtains the message config container. Failures are logged or printed rather than thrown, so the
 * web application keeps starting even when configuration is missing.
 */
package com.gallarel.web.listener;

import com.gallarel.msg.config.MessageConfigInfoContainer;
import com.gallarel.web.engine.foundation.config.ParseXMLUtil;
import com.gallarel.web.engine.foundation.config.UserDefinedInfoParser;
import com.gallarel.web.engine.foundation.config.model.AppProperty;
import com.gallarel.web.engine.foundation.config.model.UserDefinedInfo;
import com.gallarel.web.engine.util.BPMConvertHelper;

import java.io.InputStream;
import java.net.URL;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MatrixLoaderListener implements ServletContextListener {

	private static final Log log = LogFactory.getLog("ConfigInfo");

	public void contextInitialized(ServletContextEvent sce) {
		try {
			BPMConvertHelper converter = new BPMConvertHelper();
			// Runs before any configuration is read; an exception here goes to the outer catch and
			// skips all parsing below.
			converter.paseContent();

			// parse the matrix configuration file
			log.debug("init the configuration file");
			String matrixConfigLocation = sce.getServletContext().getInitParameter("matrixConfigLocation");
			log.debug("the configuration file is:" + matrixConfigLocation);
			
			ClassLoader classLoader = this.getClass().getClassLoader();
			InputStream matrixConfigInputStream = null;
			try {
				// An exception here is only logged; the stream stays null, so the not-found branch
				// below is taken.
				matrixConfigInputStream = classLoader.getResourceAsStream(matrixConfigLocation);
			} catch (Exception e) {
				log.error("can not found the configuration file:" + matrixConfigLocation + " in the classpath!");
				if (log.isDebugEnabled()) {
					e.printStackTrace();
				}
			}
			
			if (matrixConfigInputStream != null) {
				new ParseXMLUtil();
				try {
					// parse first:
					ParseXMLUtil.parseProperty(matrixConfigInputStream);

					// the resource root is the config file URL without the config location suffix
					URL configUrl = classLoader.getResource(matrixConfigLocation);
					String rootPath = configUrl.getPath();
					// Strips the location suffix from the resolved URL path, e.g. path
					// /app/WEB-INF/classes/conf/matrix.xml with location conf/matrix.xml gives
					// root /app/WEB-INF/classes/.
					rootPath = rootPath.substring(0, rootPath.length() - matrixConfigLocation.length() );
					((AppProperty)AppProperty.getInstance()).setResourceRootPath(rootPath);
					
					InputStream uerDefinedConfig = classLoader.getResourceAsStream("matrix_user_defined.xml");
					UserDefinedInfoParser userDefinedInfoParser = new UserDefinedInfoParser();
					UserDefinedInfo info = userDefinedInfoParser.parse(uerDefinedConfig);
					((AppProperty) AppProperty.getInstance()).setUserDefinedInfo(info);
					
					// Called for its side effect of obtaining the singleton after the properties
					// above are set.
					MessageConfigInfoContainer.getInstance();
				} catch (Exception ee) {
					System.out.println("error info: parse config file error");
					ee.printStackTrace();
				}
				try {
					// Runs whether or not parsing failed, since the inner catch does not rethrow.
					matrixConfigInputStream.close();
				} catch (Exception e) {
					// do nothing
				}
			} else {
				log.error("can not found the configuration file:" + matrixConfigLocation + " in the classpath!");
			}

		} catch (Exception e) {
			log.error("init matrix loader error:", e);
			if (log.isDebugEnabled()) {
				e.printStackTrace();
			}
		}
	}
	
	

	public void contextDestroyed(ServletContextEvent sce) {
		// do nothing
	}

}

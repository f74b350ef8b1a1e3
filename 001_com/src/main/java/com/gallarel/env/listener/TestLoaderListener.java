/*
 * Servlet context listener that, at start-up, gets a run-level context from the factory and prints
 * all its values to standard output.
 */
package com.gallarel.env.listener;

import com.gallarel.env.RunLevelEnvContext;
import com.gallarel.env.RunLevelEnvContextFactory;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class TestLoaderListener implements ServletContextListener {
    
	public void contextDestroyed(ServletContextEvent sce) {
		
	}

	public void contextInitialized(ServletContextEvent event) {
		
		RunLevelEnvContext rll = RunLevelEnvContextFactory.getRunLevelEnvContext();
		
	    System.out.println(rll.getValues());
		
	}

}

/*
 * Servlet context listener that loads the run-level environment at web-app start-up. It reads the
 * propertyConfigParams init parameter, trimmed and empty if absent, and passes it to a
 * WebAppRunLevelEnvLoader bound to the servlet context. It then takes a context from the factory
 * and prints its params and props sorted by key. Shutdown does nothing.
 */
package com.gallarel.env.listener;

import com.gallarel.env.RunLevelEnvConsts;
import com.gallarel.env.RunLevelEnvContext;
import com.gallarel.env.RunLevelEnvContextFactory;
import com.gallarel.env.support.WebAppRunLevelEnvLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 运行时环境加载监听器
 */
public class RunLevelEnvLoaderListener implements ServletContextListener {
    
	public void contextDestroyed(ServletContextEvent event) {
		
	}

	public void contextInitialized(ServletContextEvent event) {
		System.out.println("[RunLevelContext] " + event.getServletContext().getServletContextName() + " listener start. ");				
		
		String propertyConfigParams = null;
		
		ServletContext sc = event.getServletContext();
        
		// getInitParameter returns null when the parameter is not set, and mapping that to an
		// empty string lets trim run without a NullPointerException.
		propertyConfigParams = sc.getInitParameter(RunLevelEnvConsts.LISTENER_CONFIG_PARAM_NAME) == null ? "" : sc.getInitParameter(RunLevelEnvConsts.LISTENER_CONFIG_PARAM_NAME) ;
		propertyConfigParams = propertyConfigParams.trim();
		
		WebAppRunLevelEnvLoader areLoader = new WebAppRunLevelEnvLoader();
		areLoader.setServletContext(event.getServletContext());
		areLoader.load(propertyConfigParams);				
		
		RunLevelEnvContext runLevelEnvContext = RunLevelEnvContextFactory.getRunLevelEnvContext();
		
		// Collections.sort needs a List, so each entry set is copied first; sorting by key keeps
		// the printed order the same from run to run.
		List<Map.Entry<String, String>> paramsList = new ArrayList<Map.Entry<String, String>>(runLevelEnvContext.getParams().entrySet());
		List<Map.Entry<String, String>> propsList = new ArrayList<Map.Entry<String, String>>(runLevelEnvContext.getProps().entrySet());
		Collections.sort(paramsList, new MapComparator());
		Collections.sort(propsList, new MapComparator());	
		System.out.println("[RunLevelContext] load params: " + paramsList);
		System.out.println("[RunLevelContext] load props: " + propsList);
	}
	
	/**
	 * Orders entries by key alone using String.compareTo, so an entry with a null key would throw
	 * NullPointerException.
	 */
	private class MapComparator implements Comparator<Map.Entry<String, String>> {
		public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
			return o1.getKey().compareTo(o2.getKey());
		}
	}
}

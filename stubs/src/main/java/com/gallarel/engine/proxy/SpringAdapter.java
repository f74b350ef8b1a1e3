package com.gallarel.engine.proxy;

import com.gallarel.app.api.AppContext;

/**
 * Stand-in for the engine's Spring lookup of the platform (not in this repository): hands on to
 * AppContext, which serves the beans of the application's Spring context.
 */
public class SpringAdapter {

	public static Object getBean(String name) {
		return AppContext.getService(name);
	}
}

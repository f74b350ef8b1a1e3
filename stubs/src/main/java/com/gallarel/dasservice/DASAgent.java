package com.gallarel.dasservice;

/**
 * Stand-in for the data access service module of the platform (not in this repository): hands
 * out the one service of the application.
 */
public class DASAgent {

	private static final DASService service = new PlatformDASServiceProxy();

	public static DASService getDASService() {
		return service;
	}
}

package com.gallarel.web.engine.sca;

/**
 * The partner service that the Invoke process calls.
 */
public class Calculator {

	public Integer add(Integer x, Integer y) {
		return x + y;
	}

	public Integer divide(Integer x, Integer y) {
		return x / y;
	}
}

package com.gallarel.web.engine.model.instance.visitor;

/**
 * The licence validator. No licence is issued for this build, so every check refuses.
 */
public class Jxlh {

	public static boolean validate() {
		return false;
	}

	public static boolean isEvaluation() {
		return false;
	}

	public static boolean isValidProduct(String aProduct) {
		return false;
	}
}

/*
 * Constructs a Jxlh first, then prints the results of its static validate, isEvaluation and two
 * isValidProduct calls.
 */
package com.gallarel.web.engine.model.instance.visitor;

public class Test {

	public static void main(String[] args) {
		new Jxlh();
		System.out.println("safasfdasd:" + Jxlh.validate());
		System.out.println("-----------------" + Jxlh.isEvaluation());
		System.out.println("the validated info is:" + Jxlh.isValidProduct("Workflow"));
		System.out.println("the validated info is:" + Jxlh.isValidProduct("Integration"));
	}
}

/*
 * Checked exception that wraps the IOException behind a failed class path scan.
 */
package com.gallarel.web.engine.core.scanner;

public class ClassPathScanException extends Exception {
	private static final long serialVersionUID = 1L;

	public ClassPathScanException(Exception e) {
		super(e);
	}
}

/*
 * Foundation-layer exception whose six constructors forward a return code, detail text and cause,
 * in the given combinations, straight to the matching AppException constructors.
 */
package com.gallarel.web.engine.foundation;

import com.gallarel.app.api.AppException;

public class MatrixFoundationException extends AppException {

	private static final long serialVersionUID = 4431705208510484222L;

	public MatrixFoundationException() {
		super();
	}

	public MatrixFoundationException(int rc) {
		super(rc);
	}

	public MatrixFoundationException(String details) {
		super(details);
	}

	public MatrixFoundationException(int rc, String details) {
		super(rc, details);
	}

	public MatrixFoundationException(int rc, String details, Exception e) {
		super(rc, details, e);
	}

	public MatrixFoundationException(Exception e) {
		super(e);
	}

}

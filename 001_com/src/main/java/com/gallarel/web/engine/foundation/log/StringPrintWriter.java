package com.gallarel.web.engine.foundation.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A PrintWriter that collects what is written into a string.
 */
public class StringPrintWriter extends PrintWriter {

	public StringPrintWriter() {
		super(new StringWriter());
	}

	public String getString() {
		flush();
		return out.toString();
	}
}

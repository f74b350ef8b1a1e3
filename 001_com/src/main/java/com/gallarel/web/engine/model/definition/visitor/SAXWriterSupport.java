package com.gallarel.web.engine.model.definition.visitor;

import java.io.Writer;

/**
 * Holds the buffered writer of one serialization; the caller closes it once the walk is over.
 */
public class SAXWriterSupport implements VisitorSupport {
	private Writer bufferWrite;

	public SAXWriterSupport(Writer bufferWrite) {
		this.bufferWrite = bufferWrite;
	}

	public Writer getBufferWrite() {
		return bufferWrite;
	}
}

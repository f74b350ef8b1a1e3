/*
 * Abstract source of new BPEL documents; a subclass picks the concrete document.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.LBPELDocument;

/**
 * Creates BPEL documents.
 */
public abstract class BPELDocumentFactory {
	public abstract LBPELDocument newBPELDocument();
}

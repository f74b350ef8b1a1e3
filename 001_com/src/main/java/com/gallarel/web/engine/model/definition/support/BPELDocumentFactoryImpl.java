package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.LBPELDocument;

/**
 * Implementation of an <tt>BPELDocumentFactory</tt> that provides
 * <tt>BPELDocument</tt>s for document management.
 * 
 */
public class BPELDocumentFactoryImpl extends BPELDocumentFactory {

	/**
	 * No-arg ctor.
	 */
	public BPELDocumentFactoryImpl() {
	}

	/**
	 * Get a new BPELDocument.
	 * 
	 * @return a new BPEL document.
	 */
	public LBPELDocument newBPELDocument() {
		// Every call returns a new, separate document; nothing is cached or shared between
		// callers.
		return new LBPELDocument();
	}
}

package com.gallarel.web.engine.model.definition.visitor;

/**
 * This is the aggregator of defaullt visitors which would be called during
 * the write of a defintion to SAX stream.
 */
public class SAXWriteVisitorService extends AbstractVisitorService {
	public SAXWriteVisitorService (){
		// The class list names the single visitor type this service aggregates for writing.
		super (new Class[] {SAXWriteVisitor.class});
	}
}

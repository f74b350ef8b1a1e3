package com.gallarel.web.engine.model.definition.visitor;

/**
 * This class is the aggregator of default visitors which would be called
 * during SAX parsing/Compiling of an XML definition file
 */
public class SAXParseVisitorService extends AbstractVisitorService {
	public SAXParseVisitorService() {
		// The class list names the single visitor type this service aggregates for parsing.
		super (new Class[] {SAXParseVisitor.class});
	}
}

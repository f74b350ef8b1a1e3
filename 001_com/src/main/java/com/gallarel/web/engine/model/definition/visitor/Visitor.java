package com.gallarel.web.engine.model.definition.visitor;

/**
 * A visitor of the definition tree. The service that hands it out, and the support object that
 * holds the state of one traversal, travel with it.
 */
public interface Visitor {
	public VisitorService getVisitorService();

	public void setVisitorService(VisitorService service);

	public VisitorSupport getVisitorSupport();

	public void setVisitorSupport(VisitorSupport support);
}

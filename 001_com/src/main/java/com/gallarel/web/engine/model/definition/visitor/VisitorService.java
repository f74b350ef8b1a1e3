package com.gallarel.web.engine.model.definition.visitor;

/**
 * Hands out visitors of a requested type.
 */
public interface VisitorService {
	/**
	 * Returns a new visitor of the given type, wired to this service and, when it is not null, to
	 * the given support; null when the service has no visitor of that type.
	 */
	public Object fetch(Class visitorType, VisitorSupport support);
}

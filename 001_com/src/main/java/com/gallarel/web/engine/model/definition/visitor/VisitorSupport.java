package com.gallarel.web.engine.model.definition.visitor;

/**
 * Marker of the objects that hold the state of one traversal.
 */
public interface VisitorSupport {
}

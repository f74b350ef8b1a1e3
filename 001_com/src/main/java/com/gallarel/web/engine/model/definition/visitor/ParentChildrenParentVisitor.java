/*
 * Marker extension of Visitor; it declares no methods of its own.
 */
package com.gallarel.web.engine.model.definition.visitor;

public interface ParentChildrenParentVisitor extends Visitor{
}

/*
 * Visitor callback for Documentation elements; its one visit method returns a boolean.
 */
package com.gallarel.web.engine.model.definition.visitor;

import com.gallarel.web.engine.model.definition.common.Documentation;

public interface DocumentationVisitor extends Visitor{
	
	boolean visit(Documentation documentation);
}

/*
 * Visitor contract for XML processing instruction nodes, with one visit method that returns a
 * boolean.
 */
package com.gallarel.web.engine.model.definition.visitor;

import com.gallarel.web.engine.model.definition.common.XMLProcessingInstruction;

public interface ProcessingInstructionVisitor extends Visitor {
	public boolean visit(XMLProcessingInstruction p);
}

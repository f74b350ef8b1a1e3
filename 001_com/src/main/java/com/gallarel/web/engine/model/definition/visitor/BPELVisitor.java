package com.gallarel.web.engine.model.definition.visitor;

import com.gallarel.web.engine.model.definition.LBPELDocument;
import com.gallarel.web.engine.model.definition.common.XMLElement;

/**
 * A visitor of BPEL documents. Every definition element is visited through visit(XMLElement).
 */
public interface BPELVisitor extends Visitor {
	/**
	 * Receives the service-specific parameters before any node is visited.
	 */
	public void prepare(Object[] params);

	public boolean visit(LBPELDocument document);

	public boolean visit(XMLElement element);
}

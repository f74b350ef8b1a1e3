/*
 * Visitor contract for XML text nodes; visit returns a boolean.
 */
package com.gallarel.web.engine.model.definition.visitor;

import com.gallarel.web.engine.model.definition.common.XMLText;

public interface TextVisitor extends Visitor {
	public boolean visit (XMLText text);
}

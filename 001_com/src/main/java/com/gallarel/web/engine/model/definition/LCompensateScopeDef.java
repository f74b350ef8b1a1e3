/*
 * Definition node whose setup lives entirely in AbstractCompensateScopeDef. This class adds only
 * visitor handling, so BPELVisitor reaches the node as this type.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.support.AbstractCompensateScopeDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * Runs the compensation handler of the one inner scope named by target.
 */
public class LCompensateScopeDef extends AbstractCompensateScopeDef {
	static final long serialVersionUID = 1L;

	public LCompensateScopeDef() {
		super();
	}

	public LCompensateScopeDef(XMLDocument document) {
		super(document);
	}

	/**
	 * Stops and returns false as soon as any visit returns false.
	 */
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * Throws again the fault that the enclosing catch or catchAll handles. The document reads the
 * element under its BPEL 2.0 name "rethrow" too.
 */
public class LReThrowDef extends LActivityDef {
	static final long serialVersionUID = 1L;

	public LReThrowDef() {
		super();
		initReThrow();
	}

	public LReThrowDef(XMLDocument ownerDoc) {
		super(ownerDoc);
		initReThrow();
	}

	private void initReThrow() {
		setLocalName("reThrow");
	}

	public String getIcon() {
		return "reThrow";
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

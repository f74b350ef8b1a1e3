/*
 * Definition node for an empty activity. It sets only its local name and icon, with no attributes
 * or child tags of its own. Its accept visits it before or after its children, as the visitor
 * asks.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * An activity that does nothing.
 */
public class LEmptyDef extends LActivityDef {
	static final long serialVersionUID = 1L;

	public LEmptyDef() {
		super();
		initEmpty();
	}

	public LEmptyDef(XMLDocument ownerDoc) {
		super(ownerDoc);
		initEmpty();
	}

	private void initEmpty() {
		setLocalName("empty");
	}

	public String getIcon() {
		return "empty";
	}

	/**
	 * Each definition class has its own accept so that v.visit(this) picks the overload for its
	 * own type.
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

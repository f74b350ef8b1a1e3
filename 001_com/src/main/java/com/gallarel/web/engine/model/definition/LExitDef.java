/*
 * Definition node for an exit activity. It sets only its local name and icon, with no attributes
 * or child tags of its own. Its accept visits it before or after its children, as the visitor
 * asks.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * Ends the process instance at once.
 */
public class LExitDef extends LActivityDef {
	static final long serialVersionUID = 1L;

	public LExitDef() {
		super();
		initExit();
	}

	public LExitDef(XMLDocument ownerDoc) {
		super(ownerDoc);
		initExit();
	}

	private void initExit() {
		setLocalName("exit");
	}

	public String getIcon() {
		return "exit";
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

/*
 * Definition node for a compensate activity. It sets only its local name and icon and adds no
 * attributes or child tags of its own. Its accept visits it before or after its children, as the
 * visitor asks.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * Runs the compensation handlers of the completed inner scopes.
 */
public class LCompensateDef extends LActivityDef {
	static final long serialVersionUID = 1L;

	public LCompensateDef() {
		super();
		initCompensate();
	}

	public LCompensateDef(XMLDocument ownerDoc) {
		super(ownerDoc);
		initCompensate();
	}

	private void initCompensate() {
		setLocalName("compensate");
	}

	public String getIcon() {
		return "compensate";
	}

	/**
	 * Calling v.visit(this) here picks the visit overload for this class at compile time, which is
	 * why each definition class has its own accept.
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

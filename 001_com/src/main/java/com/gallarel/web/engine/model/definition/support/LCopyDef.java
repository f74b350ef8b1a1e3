/*
 * Models a copy element with two optional attributes and at most one from child and one to child.
 * addChild and removeChild send LFromDef and LToDef nodes to setFrom and setTo, which keep the
 * typed fields in step with the child list through replaceChild at positions 1 and 2. Other nodes
 * go to the base class, and accept wraps the base traversal in optional visits of the copy itself.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * One copy of an assign: the source in from, the target in to.
 */
public class LCopyDef extends BPELElement {
	static final long serialVersionUID = 1L;

	private LFromDef from;

	private LToDef to;

	public LCopyDef() {
		super();
		initCopy();
	}

	public LCopyDef(XMLDocument model) {
		super(model);
		initCopy();
	}

	private void initCopy() {
		setLocalName("copy");
		// 0 keepSrcElementName, 1 ignoreMissingFromData.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("keepSrcElementName", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS),
				new XMLAttributeImpl("ignoreMissingFromData", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS) };
		childrenTags = new String[] { "from", "to" };
	}

	public void addChild(XMLNode child) {
		if (child instanceof LFromDef)
			setFrom((LFromDef) child);
		else if (child instanceof LToDef)
			setTo((LToDef) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		// Any LFromDef or LToDef clears the matching field, even if it is not the node currently
		// held.
		if (child instanceof LFromDef)
			setFrom(null);
		else if (child instanceof LToDef)
			setTo(null);
		else
			super.removeChild(child);
	}

	public LFromDef getFrom() {
		return from;
	}

	public void setFrom(LFromDef from) {
		// this.from is read before the assignment so replaceChild receives the node being
		// replaced; passing null removes the from child.
		super.replaceChild(1, this.from, from);
		this.from = from;
	}

	public LToDef getTo() {
		return to;
	}

	public void setTo(LToDef to) {
		super.replaceChild(2, this.to, to);
		this.to = to;
	}

	/**
	 * If traverseParentFirst holds and the visit returns false, the base accept is never called
	 * and false is returned; otherwise the last step decides.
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

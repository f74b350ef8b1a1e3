/*
 * Models the pick element: the eight standard attributes plus createInstance, with onMessage and
 * onAlarm children. It has no addChild of its own, so every branch goes through the superclass as
 * a plain child, and accept runs the visitor over the node.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * Waits for the first of its onMessage and onAlarm branches; those stay plain child nodes.
 */
public class LPickDef extends LActivityDef {
	static final long serialVersionUID = 1L;

	public LPickDef() {
		super();
		initPick();
	}

	public LPickDef(XMLDocument ownerDoc) {
		super(ownerDoc);
		initPick();
	}

	private void initPick() {
		setLocalName("pick");
		// createInstance follows the eight standard attributes at index 8.
		xmlAttrs = new XMLAttribute[] { standardXmlAttrs[0], standardXmlAttrs[1], standardXmlAttrs[2], standardXmlAttrs[3],
				standardXmlAttrs[4], standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7],
				new XMLAttributeImpl("createInstance", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS) };
		childrenTags = new String[] { "onMessage", "onAlarm" };
	}

	public String getIcon() {
		return "pick";
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		// Returns false as soon as one step says stop: the parent-first visit, the children, or
		// the parent-last visit. With neither mode set, it returns the children's result.
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

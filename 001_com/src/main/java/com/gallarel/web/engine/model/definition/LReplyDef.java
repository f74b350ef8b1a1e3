/*
 * Models the reply element: the eight standard attributes plus six of its own, with getters for
 * port type, operation and messageExchange, and a toParts child kept in a field. addChild and
 * removeChild route only toParts through setToParts; correlations and other nodes are plain
 * children of the superclass. accept runs the visitor over the node and its children.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LToPartsDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * Answers the message that a receive took, on the same partner link operation.
 */
public class LReplyDef extends LActivityDef {
	static final long serialVersionUID = 1L;

	private LToPartsDef toParts;

	public LReplyDef() {
		super();
		initReply();
	}

	public LReplyDef(XMLDocument ownerDoc) {
		super(ownerDoc);
		initReply();
	}

	private void initReply() {
		setLocalName("reply");
		// After the eight standard attributes: partnerLink 8, portType 9, operation 10, variable 11,
		// faultName 12, messageExchange 13.
		xmlAttrs = new XMLAttribute[] { standardXmlAttrs[0], standardXmlAttrs[1], standardXmlAttrs[2], standardXmlAttrs[3],
				standardXmlAttrs[4], standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7],
				new XMLAttributeImpl("partnerLink", String.class, false, null),
				new XMLAttributeImpl("portType", String.class, true, null),
				new XMLAttributeImpl("operation", String.class, false, null),
				new XMLAttributeImpl("variable", String.class, true, null),
				new XMLAttributeImpl("faultName", String.class, true, null),
				new XMLAttributeImpl("messageExchange", String.class, true, null) };
		// toParts is the second tag here, matching slot 2 in setToParts.
		childrenTags = new String[] { "correlations", "toParts" };
	}

	public String getPortType() {
		return xmlAttrs[9].getValue();
	}

	public String getOperation() {
		return xmlAttrs[10].getValue();
	}

	public String getMessageExchange() {
		return xmlAttrs[13].getValue();
	}

	public void addChild(XMLNode child) {
		// A second toParts replaces the first in the field, since both pass through setToParts.
		if (child instanceof LToPartsDef)
			setToParts((LToPartsDef) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof LToPartsDef)
			setToParts(null);
		else
			super.removeChild(child);
	}

	public LToPartsDef getToParts() {
		return toParts;
	}

	public void setToParts(LToPartsDef toParts) {
		// The superclass swap runs before the field is set, so a throw leaves toParts as it was;
		// null, as removeChild passes, clears it.
		super.replaceChild(2, this.toParts, toParts);
		this.toParts = toParts;
	}

	public String getIcon() {
		return "reply";
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		// The parent-first and parent-last visits each stop the walk with false when the visitor
		// returns false.
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

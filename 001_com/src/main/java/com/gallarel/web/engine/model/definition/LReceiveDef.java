/*
 * Models the receive element: the eight standard attributes plus six of its own read by index, and
 * a fromParts child held in a field. addChild routes only fromParts through setFromParts.
 * Correlations and anything else go to the superclass as plain children, and removeChild mirrors
 * that. accept runs the visitor over the node and its children.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LFromPartsDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * Waits for a message on a partner link operation; a receive with createInstance "yes" starts the
 * process.
 */
public class LReceiveDef extends LActivityDef {
	static final long serialVersionUID = 1L;

	private LFromPartsDef fromParts;

	public LReceiveDef() {
		super();
		initReceive();
	}

	public LReceiveDef(XMLDocument ownerDoc) {
		super(ownerDoc);
		initReceive();
	}

	private void initReceive() {
		setLocalName("receive");
		// After the eight standard attributes: partnerLink 8, portType 9, operation 10, variable 11,
		// createInstance 12, messageExchange 13.
		xmlAttrs = new XMLAttribute[] { standardXmlAttrs[0], standardXmlAttrs[1], standardXmlAttrs[2], standardXmlAttrs[3],
				standardXmlAttrs[4], standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7],
				new XMLAttributeImpl("partnerLink", String.class, false, null),
				new XMLAttributeImpl("portType", String.class, true, null),
				new XMLAttributeImpl("operation", String.class, false, null),
				new XMLAttributeImpl("variable", String.class, true, null),
				new XMLAttributeImpl("createInstance", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS),
				new XMLAttributeImpl("messageExchange", String.class, true, null) };
		// fromParts is the second tag, and setFromParts uses slot 2 to match.
		childrenTags = new String[] { "correlations", "fromParts" };
	}

	public String getPartnerLink() {
		return xmlAttrs[8].getValue();
	}

	public String getPortType() {
		return xmlAttrs[9].getValue();
	}

	public String getOperation() {
		return xmlAttrs[10].getValue();
	}

	public String getVarible() {
		return xmlAttrs[11].getValue();
	}

	public String getCreateInstance() {
		// Returns the raw attribute text, such as "yes"; nothing here turns it into a boolean, so
		// callers compare the string.
		return xmlAttrs[12].getValue();
	}

	public String getMessageExchange() {
		return xmlAttrs[13].getValue();
	}

	public void addChild(XMLNode child) {
		// A second fromParts also goes through setFromParts, so the field then holds only the
		// newest one.
		if (child instanceof LFromPartsDef)
			setFromParts((LFromPartsDef) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof LFromPartsDef)
			setFromParts(null);
		else
			super.removeChild(child);
	}

	public LFromPartsDef getFromParts() {
		return fromParts;
	}

	public void setFromParts(LFromPartsDef fromParts) {
		// The old holder and the new one go to the superclass before the field changes, so a throw
		// leaves fromParts as it was; removeChild passes null to clear it.
		super.replaceChild(2, this.fromParts, fromParts);
		this.fromParts = fromParts;
	}

	public String getIcon() {
		return "receive";
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		// A false visit before the children stops the walk. With parent-last traversal, the answer
		// is that final visit's.
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

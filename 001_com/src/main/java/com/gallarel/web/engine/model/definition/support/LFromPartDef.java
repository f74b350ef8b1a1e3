/*
 * Models a fromPart element with five attributes, part at slot 0 through defaultValue at slot 4,
 * each read by a getter with a fixed index. It sets no childrenTags and does not override
 * addChild. accept makes a single visit and never calls the base accept.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * One part of a received message copied to a variable, or one argument of an invoke.
 */
public class LFromPartDef extends BPELElement {
	static final long serialVersionUID = 1L;

	public LFromPartDef() {
		super();
		initFromPart();
	}

	public LFromPartDef(XMLDocument doc) {
		super(doc);
		initFromPart();
	}

	private void initFromPart() {
		setLocalName("fromPart");
		// 0 part, 1 toVariable, 2 query, 3 paraName, 4 defaultValue.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("part", String.class, false, null),
				new XMLAttributeImpl("toVariable", String.class, false, null),
				new XMLAttributeImpl("query", String.class, true, null),
				new XMLAttributeImpl("paraName", String.class, true, null),
				new XMLAttributeImpl("defaultValue", String.class, true, null) };
	}

	public String getPart() {
		return xmlAttrs[0].getValue();
	}

	public String getToVariable() {
		return xmlAttrs[1].getValue();
	}

	/**
	 * Here query is an attribute string, not a child element as it is in from.
	 */
	public String getQuery() {
		return xmlAttrs[2].getValue();
	}

	public String getParaName() {
		return xmlAttrs[3].getValue();
	}

	public String getDefaultValue() {
		return xmlAttrs[4].getValue();
	}

	/**
	 * Leaf node: a single visit.
	 */
	public boolean accept(Visitor visitor) {
		// The visitor's result is returned as is; traverseParentFirst and traverseParentLast are
		// not consulted.
		BPELVisitor v = morphVisitor(visitor);
		return v.visit(this);
	}
}

/*
 * Models a target element with no children and a single linkName attribute at index 0, settable
 * with or without a qualified name. accept hands the node to the visitor once, without traversal
 * flags or the base class's accept, and returns the visitor's result.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LTargetDef extends BPELElement {

	static final long serialVersionUID = 9000075209694296465L;

	public LTargetDef() {
		super();
		initTarget();
	}

	public LTargetDef(XMLDocument model) {
		super(model);
		initTarget();
	}

	private void initTarget() {
		setLocalName("target");
		xmlAttrs = new XMLAttribute[] { 
				new XMLAttributeImpl("linkName",
						String.class, false, null) };
	}

	public String getLinkName() {
		return xmlAttrs[0].getValue();
	}

	public void setLinkName(String linkName) {
		setAttribute(0, linkName);
	}
	
	public void setLinkName(String qName, String linkName) {
		setAttribute(0, qName, linkName);
	}

	@Override
	public boolean accept(Visitor v) {
		BPELVisitor visitor = morphVisitor(v);

		return visitor.visit(this);
	}

}

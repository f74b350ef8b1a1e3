/*
 * Models a source element with no children and two positional string attributes: linkName at index
 * 0 and transitionCondition at index 1. Each attribute has a plain setter and an overload that
 * also passes a qualified name to the base class. accept visits this node once and does not
 * consult the visitor's traversal flags or call the base class's accept.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LSourceDef extends BPELElement {

	static final long serialVersionUID = 4157115525297860539L;

	public LSourceDef() {
		super();
		initSource();
	}

	public LSourceDef(XMLDocument model) {
		super(model);
		initSource();
	}

	private void initSource() {
		setLocalName("source");
		xmlAttrs = new XMLAttribute[] { 
				new XMLAttributeImpl("linkName",
						String.class, false, null),
				new XMLAttributeImpl("transitionCondition",
						String.class, true, null)
		};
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

	public String getTransitionCondition() {
		return xmlAttrs[1].getValue();
	}

	public void setTransitionCondition(String transitionCondition) {
		setAttribute(1, transitionCondition);
	}
	
	public void setTransitionCondition(String qName, String transitionCondition) {
		setAttribute(1, qName, transitionCondition);
	}

	@Override
	public boolean accept(Visitor v) {
		// The visitor's answer for this single node is returned directly. There is no child
		// traversal here.
		BPELVisitor visitor = morphVisitor(v);

		return visitor.visit(this);
	}

}

/*
 * Models a toPart element as five string attributes in fixed slots of the inherited xmlAttrs
 * array, with typed getters and setters that read and write those slots by index. Both
 * constructors run the base constructor first and then initToPart, which sets the local name and
 * replaces xmlAttrs. accept hands the node to the visitor once and does not walk any children.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LToPartDef extends BPELElement {
	static final long serialVersionUID = 3845756355397144342L;

	public LToPartDef() {
		super();
		initToPart();
	}

	public LToPartDef(XMLDocument doc) {
		super(doc);
		initToPart();
	}

	private void initToPart() {
		this.setLocalName("toPart");

		// The slot order here binds every accessor below: getPart reads index 0 and getTarget
		// reads index 4, so reordering or inserting an entry must be matched in each getter and
		// setter.
		xmlAttrs = new XMLAttribute[5];
		xmlAttrs[0] = new XMLAttributeImpl("part", java.lang.String.class,
				false, null);
		xmlAttrs[1] = new XMLAttributeImpl("fromVariable", java.lang.String.class,
				false, null);
		xmlAttrs[2] = new XMLAttributeImpl("query", java.lang.String.class,
				false, null);
		xmlAttrs[3] = new XMLAttributeImpl("paraName", java.lang.String.class,
				false, null);
		xmlAttrs[4] = new XMLAttributeImpl("target", java.lang.String.class,
				false, null);
	}

	public String getPart() {
		return xmlAttrs[0].getValue();
	}

	public void setPart(String value) {
		setAttribute(0, value);
	}

	/**
	 * Only part and fromVariable offer this form, which passes a namespace URI and a qualified
	 * name to the inherited setAttribute for the slot.
	 */
	public void setPart(String namespaceURI, String qualifiedName) {
		setAttribute(0, namespaceURI, qualifiedName);
	}

	public String getFromVariable() {
		return xmlAttrs[1].getValue();
	}

	public void setFromVariable(String value) {
		setAttribute(1, value);
	}

	public void setFromVariable(String namespaceURI, String qualifiedName) {
		setAttribute(1, namespaceURI, qualifiedName);
	}

	public String getQuery() {
		return xmlAttrs[2].getValue();
	}

	public void setQuery(String value) {
		setAttribute(2, value);
	}

	public String getParaName() {
		return xmlAttrs[3].getValue();
	}

	public void setParaName(String value) {
		setAttribute(3, value);
	}

	public String getTarget() {
		return xmlAttrs[4].getValue();
	}

	public void setTarget(String value) {
		setAttribute(4, value);
	}
	
	/**
	 * The visitor's answer is passed straight back: false from visit gives false, anything else
	 * gives true.
	 */
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		
		if (!v.visit(this))
			return false;
			
		return true;
	}
}

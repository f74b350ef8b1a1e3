/*
 * Models a variable declaration as six string attributes in fixed xmlAttrs slots: name,
 * messageType, type, element, displayName and desc. Each getter reads its slot directly, and each
 * setter writes through the inherited setAttribute with the same index, so the slot order set in
 * initVariable binds all the accessors. accept visits the node around the inherited traversal.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LVariableDef extends BPELElement {
	static final long serialVersionUID = -7538096301543646373L;

	public LVariableDef() {
		super();
		initVariable();
	}

	public LVariableDef(XMLDocument doc) {
		super(doc);
		initVariable();
	}

	private void initVariable() {
		this.setLocalName("variable");

		// The third constructor argument is true only for messageType, type and element; the other
		// three attributes pass false.
		xmlAttrs = new XMLAttribute[6];
		xmlAttrs[0] = new XMLAttributeImpl("name", java.lang.String.class,
				false, null);
		xmlAttrs[1] = new XMLAttributeImpl("messageType", java.lang.String.class,
				true, null);
		xmlAttrs[2] = new XMLAttributeImpl("type", java.lang.String.class,
				 true, null);
		xmlAttrs[3] = new XMLAttributeImpl("element", java.lang.String.class,
				true, null);
		xmlAttrs[4] = new XMLAttributeImpl("displayName", java.lang.String.class,
				false, null);
		xmlAttrs[5] = new XMLAttributeImpl("desc", java.lang.String.class,
				false, null);
	}

	public String getName() {
		return xmlAttrs[0].getValue();
	}

	public void setName(String value) {
		setAttribute(0, value);
	}

	/**
	 * Namespace-qualified setters exist only for the first four attributes; displayName and desc
	 * take a plain string.
	 */
	public void setName(String namespaceURI, String qualifiedName) {
		setAttribute(0, namespaceURI, qualifiedName);
	}

	public String getMessageType() {
		return xmlAttrs[1].getValue();
	}

	public void setMessageType(String value) {
		setAttribute(1, value);
	}

	public void setMessageType(String namespaceURI, String qualifiedName) {
		setAttribute(1, namespaceURI, qualifiedName);
	}

	public String getType() {
		return xmlAttrs[2].getValue();
	}

	public void setType(String value) {
		setAttribute(2, value);
	}

	public void setType(String namespaceURI, String qualifiedName) {
		setAttribute(2, namespaceURI, qualifiedName);
	}

	public String getElement() {
		return xmlAttrs[3].getValue();
	}

	public void setElement(String value) {
		setAttribute(3, value);
	}

	public void setElement(String namespaceURI, String qualifiedName) {
		setAttribute(3, namespaceURI, qualifiedName);
	}
	
	public String getDisplayName() {
		return xmlAttrs[4].getValue();
	}
	
	public void setDisplayName(String value) {
		setAttribute(4, value);
	}
	
	public String getDesc() {
		return xmlAttrs[5].getValue();
	}
	
	public void setDesc(String value) {
		setAttribute(5, value);
	}

	/**
	 * Visits before and/or after the inherited accept, as traverseParentFirst and
	 * traverseParentLast decide. A false from any call is returned at once and skips the later
	 * steps.
	 */
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);

		if (traverseParentFirst(v)) {
			if (!v.visit(this))
				return false;
		}

		if (!super.accept(v))
			return false;

		if (traverseParentLast(v)) {
			if (!v.visit(this))
				return false;
		}

		return true;
	}

}

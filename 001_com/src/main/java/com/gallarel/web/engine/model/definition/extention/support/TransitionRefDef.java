/*
 * Models a "transitionRef" element whose only attribute is an id, stored at xmlAttrs index 0 and
 * read and written by the accessors. accept lets a visitor see the element before and/or after the
 * inherited traversal, and stops as soon as a visit returns false.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class TransitionRefDef extends BPELElement {
	static final long serialVersionUID = -6858487069289567811L;

	private PointsDef pointsDef;

	// Constructors --------------------------------------------------
	/**
	 * 创建TransitionRefDef实例.
	 */
	public TransitionRefDef() {
		initTransitionRef();
	}

	/**
	 * 创建TransitionRefDef实例.
	 * 
	 * @param document
	 *            Owner document.
	 */
	public TransitionRefDef(XMLDocument document) {
		super(document);
		initTransitionRef();
	}

	private void initTransitionRef() {
		setLocalName("transitionRef");

		// Declared with the same constructor arguments as the id attribute of TransitionDefVO.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("id", String.class, false, null) };
	}

	public String getId() {
		return xmlAttrs[0].getValue();
	}

	public void setId(String id) {
		this.setAttribute(0, id);
	}

	/**
	 * The qName overload also passes a qualified name to setAttribute with the value.
	 */
	public void setId(String qName, String id) {
		this.setAttribute(0, qName, id);
	}
	
	public boolean accept(Visitor visitor) {
		BPELVisitor bpelVisitor = morphVisitor(visitor);

		if (traverseParentFirst(bpelVisitor)) {
			if (!bpelVisitor.visit(this))
				return false;
		}

		if (!super.accept(bpelVisitor))
			return false;

		if (traverseParentLast(bpelVisitor)) {
			if (!bpelVisitor.visit(this))
				return false;
		}

		return true;
	}
}

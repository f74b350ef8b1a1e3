/*
 * Models a "point" element with two optional string attributes, x and y, stored in the inherited
 * xmlAttrs array at positions 0 and 1. The getters read those slots directly, and the setters pass
 * the same indexes to the inherited setAttribute, so the array order fixed in initContainer is
 * what ties each accessor to its attribute.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.WSDLMessage;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class PointDef extends BPELElement {
	static final long serialVersionUID = -7538096301543646373L;

	private WSDLMessage wsdlMessage;

	// Constructors --------------------------------------------------
	/**
	 * 创建PointDef实例.
	 */
	public PointDef() {
		initContainer();
	}

	/**
	 * 创建PointDef实例.
	 * 
	 * @param document
	 *            Owner document.
	 */
	public PointDef(XMLDocument document) {
		super(document);
		initContainer();
	}

	/**
	 * Both constructors call this after the super constructor, so the name and attribute table are
	 * in place before any accessor runs; swapping the two entries would silently swap x and y.
	 */
	private void initContainer() {
		setLocalName("point");

		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("x", String.class, false, null),
				new XMLAttributeImpl("y", String.class, false, null) };
	}

	public String getX() {
		return xmlAttrs[0].getValue();
	}

	public void setX(String x) {
		this.setAttribute(0, x);
	}

	/**
	 * The qName overload passes a qualified name through to setAttribute along with the value.
	 */
	public void setX(String qName, String x) {
		this.setAttribute(0, qName, x);
	}

	public String getY() {
		return xmlAttrs[1].getValue();
	}

	public void setY(String y) {
		this.setAttribute(1, y);
	}

	public void setY(String qName, String y) {
		this.setAttribute(1, qName, y);
	}

	/**
	 * The visitor sees this element before the inherited traversal when traverseParentFirst holds,
	 * and after it when traverseParentLast holds; the first visit that returns false ends the walk
	 * and makes this return false.
	 */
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

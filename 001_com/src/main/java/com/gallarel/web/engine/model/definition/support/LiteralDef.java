/*
 * Models a literal element whose content is one text node, held in the literal field and mirrored
 * into the inherited children through replaceChild. Unlike the until element, setValue reuses the
 * existing text node and changes its value in place.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.XMLText;
import com.gallarel.web.engine.model.definition.common.impl.XMLTextImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LiteralDef extends BPELElement {
	static final long serialVersionUID = -2073403963116301092L;

	private XMLText literal;

	public LiteralDef() {
		super();
		initQuery();
	}

	public LiteralDef(XMLDocument doc) {
		super(doc);
		initQuery();
	}

	private void initQuery() {
		this.setLocalName("literal");

		// ChildrenTags
		childrenTags = new String[1];
		childrenTags[0] = "#text";
	}

	/**
	 * Any XMLText child replaces the current literal instead of adding a second node.
	 */
	public void addChild(XMLNode child) {
		if (child instanceof XMLText)
			setLiteral((XMLText) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof XMLText)
			setLiteral(null);
		else
			super.removeChild(child);
	}

	public XMLText getLiteral() {
		return this.literal;
	}

	/**
	 * replaceChild receives the old field value before the field is overwritten. Passing null
	 * clears the text.
	 */
	public void setLiteral(XMLText t) {
		super.replaceChild(1, this.literal, t);
		this.literal = t;
	}

	/**
	 * Returns "" rather than null when no text is set.
	 */
	public String getValue() {
		if (this.literal != null)
			return this.literal.getValue();
		else
			return "";
	}

	/**
	 * The first call creates the text node. Later calls change its value in place and then pass
	 * that same node to setLiteral as both the old and the new child.
	 */
	public void setValue(String v) {
		if (this.literal == null) {
			this.literal = new XMLTextImpl();
		}

		this.literal.setValue(v);
		setLiteral(this.literal);
	}

	/**
	 * With children, the node is visited around the inherited accept as traverseParentFirst and
	 * traverseParentLast decide. With no children it is visited exactly once, so an empty literal
	 * still reaches the visitor.
	 */
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);

		if (hasChildren()) {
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
		} else {
			if (!v.visit(this))
				return false;
		}

		return true;
	}

}

/*
 * Models an until element with valueType and expressionLanguage attributes and at most one text
 * child that holds the expression. The text node lives in the literal field and is swapped into
 * the inherited children through replaceChild, which keeps the two paired. addChild and
 * removeChild send any XMLText to setLiteral, and getValue and setValue read and write that text
 * as a plain string.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.XMLText;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.common.impl.XMLTextImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LUntilDef extends BPELElement {
	static final long serialVersionUID = -2073403963116301092L;

	private XMLText literal;

	public LUntilDef() {
		super();
		initUntilDef();
	}

	public LUntilDef(XMLDocument doc) {
		super(doc);
		initUntilDef();
	}

	private void initUntilDef() {
		this.setLocalName("until");

		// BPELAttributes
		xmlAttrs = new XMLAttribute[2];
		// Only this attribute passes XMLAttribute.ASSIGTYPE_ENUM_VALS as its last argument;
		// expressionLanguage passes null.
		xmlAttrs[0] = new XMLAttributeImpl("valueType", java.lang.String.class,
				false, XMLAttribute.ASSIGTYPE_ENUM_VALS);
		xmlAttrs[1] = new XMLAttributeImpl("expressionLanguage",
				java.lang.String.class, false, null);

		// ChildrenTags
		childrenTags = new String[1];
		childrenTags[0] = "#text";
	}

	public String getValueType() {
		return xmlAttrs[0].getValue();
	}

	public void setValueType(String value) {
		setAttribute(0, value);
	}

	public String getExpressionLanguage() {
		return xmlAttrs[1].getValue();
	}

	public void setExpressionLanguage(String value) {
		setAttribute(1, value);
	}

	public void setExpressionLanguage(String namespaceURI, String qualifiedName) {
		setAttribute(1, namespaceURI, qualifiedName);
	}

	/**
	 * A second text child does not add a node; it replaces the current literal.
	 */
	public void addChild(XMLNode child) {
		if (child instanceof XMLText)
			setLiteral((XMLText) child);
		else
			super.addChild(child);
	}

	/**
	 * Any XMLText clears the literal, even one that is not the current node.
	 */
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
	 * Returns "" rather than null when no text child is set.
	 */
	public String getValue() {
		if (this.literal != null)
			return this.literal.getValue();
		else
			return "";
	}

	/**
	 * Builds a new text node on every call and swaps it in for the old one, so an XMLText obtained
	 * earlier from getLiteral is no longer the child afterwards.
	 */
	public void setValue(String v) {
		XMLText old = this.literal;
		this.literal = new XMLTextImpl();
		this.literal.setValue(v);
		super.replaceChild(1, old, this.literal);
	}

	/**
	 * The field is updated before replaceChild runs. Passing null replaces the current text with
	 * null.
	 */
	public void setLiteral(XMLText t) {
		XMLText old = this.literal;
		this.literal = t;
		super.replaceChild(1, old, this.literal);
	}

	/**
	 * A false from any visit is returned at once, and later steps are skipped.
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

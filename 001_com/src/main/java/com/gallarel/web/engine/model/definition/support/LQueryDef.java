/*
 * Models a query element whose only content is a text child held in one slot, plus an
 * expressionLanguage attribute. Text nodes are routed into that slot through addChild and
 * removeChild. getValue and setValue read and write the text through the literal field, so the
 * element's value and its text child stay the same object.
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

public class LQueryDef extends BPELElement {

	static final long serialVersionUID = -2073403963116301092L;
	private XMLText literal;

	public LQueryDef() {
		super();
		initQuery();
	}

	public LQueryDef(XMLDocument bpelElement) {
		super(bpelElement);

		bpelElement.getValue();

		initQuery();
	}

	private void initQuery() {
		setLocalName("query");
		xmlAttrs = new XMLAttribute[] { 
				new XMLAttributeImpl("expressionLanguage",
						String.class, false, null) };
		childrenTags = new String[] { "#text" };
	}

	public String getExpressionLanguage() {
		return xmlAttrs[0].getValue();
	}

	public void setExpressionLanguage(String expressionLanguage) {
		setAttribute(0, expressionLanguage);
	}

	@Override
	public void addChild(XMLNode child) {
		// Only text nodes go to the literal slot. A second text child replaces the first instead
		// of being appended.
		if (child instanceof XMLText) {
			setLiteral((XMLText) child);
		} else
			super.addChild(child);
	}

	@Override
	public void removeChild(XMLNode child) {
		if (child instanceof XMLText)
			setLiteral(null);
		else
			super.removeChild(child);
	}

	public XMLText getLiteral() {
		return literal;
	}

	@Override
	public String getValue() {
		// With no text child, this returns an empty string rather than null.
		if (literal != null)
			return literal.getValue();
		return "";
	}

	@Override
	public void setValue(String val) {
		// Wraps the string in a new text node instead of changing the existing one. The old
		// literal is handed to replaceChild as the node being replaced in slot 1, before the field
		// is updated.
		XMLText t = new XMLTextImpl();
		t.setValue(val);
		super.replaceChild(1, literal, t);
		literal = t;
	}

	public void setLiteral(XMLText text) {
		super.replaceChild(1, literal, text);
		literal = text;
	}

	@Override
	public boolean accept(Visitor v) {
		BPELVisitor visitor = morphVisitor(v);

		// visit parent first
		if (traverseParentFirst(visitor))
			if (!visitor.visit(this))
				return false;

		if (!super.accept(visitor))
			return false;

		// visit parent ... end
		if (traverseParentLast(visitor))
			if (!visitor.visit(this))
				return false;

		return true;
	}

}

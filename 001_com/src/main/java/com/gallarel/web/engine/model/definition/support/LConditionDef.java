/*
 * Models a condition element whose boolean expression is a single text node kept in the literal
 * field, with one optional expressionLanguage attribute. addChild and removeChild send text nodes
 * through setLiteral, which keeps the field and the element's child at position 1 in step; any
 * other node goes to the base class. accept can visit this node before or after the base class's
 * traversal, as the visitor asks.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.XMLText;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * The condition of an if, elseif, while or repeatUntil: a boolean expression held as one text
 * child.
 */
public class LConditionDef extends BPELElement {
	static final long serialVersionUID = 1L;

	private XMLText literal;

	public LConditionDef() {
		super();
		initCondition();
	}

	public LConditionDef(XMLDocument doc) {
		super(doc);
		initCondition();
	}

	private void initCondition() {
		setLocalName("condition");
		xmlAttrs = new XMLAttribute[] { new XMLAttributeImpl("expressionLanguage", String.class, true, null) };
		childrenTags = new String[] { "#text" };
	}

	/**
	 * Reads slot 0, the only attribute that initCondition sets up.
	 */
	public String getExpressionLanguage() {
		return xmlAttrs[0].getValue();
	}

	/**
	 * A text child replaces the current literal instead of being appended.
	 */
	public void addChild(XMLNode child) {
		if (child instanceof XMLText)
			setLiteral((XMLText) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		// Any text node passed here clears the held literal, whether or not it is the node
		// currently held.
		if (child instanceof XMLText)
			setLiteral(null);
		else
			super.removeChild(child);
	}

	public XMLText getLiteral() {
		return literal;
	}

	public void setLiteral(XMLText text) {
		// The old literal is passed before the field is overwritten, so replaceChild still sees
		// the node being replaced; passing null clears the literal.
		super.replaceChild(1, literal, text);
		literal = text;
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

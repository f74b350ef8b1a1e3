/*
 * Models the branches element of a forEach completion condition. The branch count is the text of a
 * single literal child, held in a field that stays in step with the child nodes. Adding any text
 * node replaces the literal, removing any text node clears it, and other nodes take the inherited
 * path. The two optional attributes sit in slots 0 and 1 of xmlAttrs.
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
 * The branches of a forEach completion condition: how many branches must complete, held as one
 * text child.
 */
public class LBranchesDefVO extends BPELElement {
	static final long serialVersionUID = 1L;

	private XMLText literal;

	public LBranchesDefVO() {
		initBranches();
	}

	public LBranchesDefVO(XMLDocument document) {
		super(document);
		initBranches();
	}

	private void initBranches() {
		setLocalName("branches");
		// 0 expressionLanguage, 1 successfulBranchesOnly.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("expressionLanguage", String.class, true, null),
				new XMLAttributeImpl("successfulBranchesOnly", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS) };
		childrenTags = new String[] { "#text" };
	}

	public String getExpressionLanguage() {
		return xmlAttrs[0].getValue();
	}

	/**
	 * Returns slot 1's raw string, which is null until set. The slot's allowed values are
	 * XMLAttribute.BOOLEAN_ENUM_VALS, which isInEnumValues checks; this getter does not check
	 * them.
	 */
	public String getsuccessfulBranchesOnly() {
		return xmlAttrs[1].getValue();
	}

	public void addChild(XMLNode child) {
		if (child instanceof XMLText)
			setLiteral((XMLText) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		// Removing any text node clears the literal, after which getValue returns an empty string.
		if (child instanceof XMLText)
			setLiteral(null);
		else
			super.removeChild(child);
	}

	public void setLiteral(XMLText text) {
		// The current literal is passed to replaceChild before the field is overwritten, so the
		// text node that gets replaced is the old one.
		super.replaceChild(1, literal, text);
		literal = text;
	}

	/**
	 * Gives an empty string when no literal is set.
	 */
	public String getValue() {
		return literal != null ? literal.getValue() : "";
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

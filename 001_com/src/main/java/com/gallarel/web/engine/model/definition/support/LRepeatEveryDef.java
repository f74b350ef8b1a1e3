/*
 * Models a repeatEvery element holding one text child as its expression, plus an
 * expressionLanguage attribute. Text children are routed into the literal field through addChild
 * and removeChild. getValue reads the text back, giving an empty string when there is none. accept
 * wraps the base class's traversal with visits chosen by the visitor's traversal flags.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.XMLText;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LRepeatEveryDef extends BPELElement {

	static final long serialVersionUID = -2073403963116301092L;
	private XMLText literal;

	public LRepeatEveryDef() {
		super();
		initRepeatEveryDef();
	}

	public LRepeatEveryDef(XMLDocument bpelElement) {
		super(bpelElement);
		initRepeatEveryDef();
	}

	private void initRepeatEveryDef() {
		setLocalName("repeatEvery");
		xmlAttrs = new XMLAttribute[] { 
				new XMLAttributeImpl("expressionLanguage", String.class, false, null) };
		childrenTags = new String[] { "#text" };
	}

	public String getExpressionLanguage() {
		return xmlAttrs[0].getValue();
	}

	public void setExpressionLanguage(String expressionLanguage) {
		setAttribute(0, expressionLanguage);
	}
	
	/**
	 * This overload passes a qualified name along with the value to the base setAttribute, and
	 * still writes attribute index 0.
	 */
	public void setExpressionLanguage(String qName, String expressionLanguage) {
		setAttribute(0, qName, expressionLanguage);
	}

	public XMLText getLiteral() {
		return literal;
	}
	
	public void setLiteral(XMLText text) {
		// Unlike the query element, this uses the replaceChild overload without a slot index. The
		// previous literal is still passed as the node being replaced before the field changes.
		super.replaceChild(literal, text);
		this.literal = text;
	}
	
	@Override
	public String getValue() {
		// There is no setValue override here, so callers change the expression through setLiteral
		// or addChild with a text node.
		if (literal != null)
			return literal.getValue();
		return "";
	}

	@Override
	public void addChild(XMLNode child) {
		if (child instanceof XMLText) {
			setLiteral((XMLText) child);
		} else {
			super.addChild(child);
		}
	}

	@Override
	public void removeChild(XMLNode child) {
		if (child instanceof XMLText)
			setLiteral(null);
		else
			super.removeChild(child);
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

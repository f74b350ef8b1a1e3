/*
 * Models a from element: eleven attributes name the source, and an optional query child and
 * literal child are held in typed fields. addChild and removeChild route LQueryDef and LiteralDef
 * nodes to their setters, which swap the child at positions 1 and 2 through replaceChild and then
 * update the field; other nodes go to the base class. The attribute getters read fixed slots of
 * xmlAttrs by index, so the order set up in initFrom must not change. getValue returns the
 * literal's text.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * The source of a copy: a variable (with part, property or query), a partner link, an expression,
 * a literal or a default value.
 */
public class LFromDef extends BPELElement {
	static final long serialVersionUID = 1L;

	/**
	 * Kept in step with the child at position 1 by setQueryDef.
	 */
	private LQueryDef queryDef;

	/**
	 * Kept in step with the child at position 2 by setLiteralDef.
	 */
	private LiteralDef literalDef;

	public LFromDef() {
		super();
		initFrom();
	}

	public LFromDef(XMLDocument model) {
		super(model);
		initFrom();
	}

	private void initFrom() {
		setLocalName("from");
		// Indices: variable 0, part 1, query 2, partnerLink 3, endpointReference 4, property 5,
		// expressionLanguage 6, expression 7, opaque 8, isDynamicPLT 9, defaultValue 10.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("variable", String.class, true, null),
				new XMLAttributeImpl("part", String.class, true, null),
				new XMLAttributeImpl("query", String.class, true, null),
				new XMLAttributeImpl("partnerLink", String.class, true, null),
				new XMLAttributeImpl("endpointReference", String.class, true, new String[] { "myRole", "partnerRole" }),
				new XMLAttributeImpl("property", String.class, true, null),
				new XMLAttributeImpl("expressionLanguage", String.class, true, null),
				new XMLAttributeImpl("expression", String.class, true, null),
				new XMLAttributeImpl("opaque", String.class, true, new String[] { "yes" }),
				new XMLAttributeImpl("isDynamicPLT", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS),
				new XMLAttributeImpl("defaultValue", String.class, true, null) };
		childrenTags = new String[] { "query", "literal" };
	}

	/**
	 * Slots 2, 6 and 8 (query, expressionLanguage and opaque) have no getter in this class.
	 */
	public String getVariable() {
		return xmlAttrs[0].getValue();
	}

	public String getPart() {
		return xmlAttrs[1].getValue();
	}

	public String getPartnerLink() {
		return xmlAttrs[3].getValue();
	}

	public String getEndpointReference() {
		return xmlAttrs[4].getValue();
	}

	public String getProperty() {
		return xmlAttrs[5].getValue();
	}

	public String getExpression() {
		return xmlAttrs[7].getValue();
	}

	public String getIsDynamicPLT() {
		return xmlAttrs[9].getValue();
	}

	public String getDefaultValue() {
		return xmlAttrs[10].getValue();
	}

	/**
	 * A query child and a literal child are each held in their own field; a second one replaces
	 * the first.
	 */
	public void addChild(XMLNode child) {
		// Other nodes, such as text, are handed to the base addChild unchanged.
		if (child instanceof LQueryDef)
			setQueryDef((LQueryDef) child);
		else if (child instanceof LiteralDef)
			setLiteralDef((LiteralDef) child);
		else
			super.addChild(child);
	}

	/**
	 * Any query or literal node clears its field, even one that is not the node held.
	 */
	public void removeChild(XMLNode child) {
		if (child instanceof LQueryDef)
			setQueryDef(null);
		else if (child instanceof LiteralDef)
			setLiteralDef(null);
		else
			super.removeChild(child);
	}

	public LQueryDef getQueryDef() {
		return queryDef;
	}

	public void setQueryDef(LQueryDef queryDefinition) {
		// The previous queryDef is read before the assignment, so replaceChild knows which node to
		// swap out.
		super.replaceChild(1, queryDef, queryDefinition);
		queryDef = queryDefinition;
	}

	public void setLiteralDef(LiteralDef literalDefinition) {
		// Uses the same pattern at position 2; passing null drops the literal, after which
		// getValue returns the empty string.
		super.replaceChild(2, literalDef, literalDefinition);
		literalDef = literalDefinition;
	}

	/**
	 * The text of the literal child; "" without one.
	 */
	public String getValue() {
		// For example, with a literal whose value is abc this returns abc; after
		// setLiteralDef(null) it returns the empty string.
		return literalDef != null ? literalDef.getValue() : "";
	}

	/**
	 * The first false, from either visit or the base accept, is returned and ends the walk.
	 */
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

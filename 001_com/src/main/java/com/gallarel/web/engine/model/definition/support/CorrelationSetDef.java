/*
 * Models a BPEL correlationSet element that has two string attributes, name and properties, held
 * in slots 0 and 1 of xmlAttrs. Both constructors fill those slots, and every getter and setter
 * reads or writes them by index. getPropertyList splits the properties value into separate tokens.
 * accept hands only this node to the visitor.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <code>CorrelationSetDef</code> represents a correlationSet element defined in BPEL.
 * 
 *          name = NCName
 *          properties = NMTOKENS
 * 
 */
public class CorrelationSetDef extends BPELElement {
	static final long serialVersionUID = -6876375517512539389L;

	/**
	 * Creates a new <code>CorrelationSetDef</code> instance.
	 * 
	 */
	public CorrelationSetDef() {
		initCorrelationSet();
	}

	/**
	 * Creates a new <code>CorrelationSetDef</code> instance.
	 * 
	 * @param document
	 *            the document in which this definition container resides.
	 */
	public CorrelationSetDef(XMLDocument document) {
		super(document);
		initCorrelationSet();
	}

	private void initCorrelationSet() {
		setLocalName("correlationSet");

		// Slot order is the contract for the accessors: index 0 is name and index 1 is properties,
		// so reordering this array would swap them.
		xmlAttrs = new XMLAttribute[] { new XMLAttributeImpl("name", String.class, false, null),
				new XMLAttributeImpl("properties", String.class, false, null) };
	}

	public String getName() {
		return xmlAttrs[0].getValue();
	}

	public void setName(String name) {
		setAttribute(0, name);
	}

	public void setName(String namespace, String name) {
		setAttribute(0, namespace, name);
	}

	public String getProperties() {
		return xmlAttrs[1].getValue();
	}

	public List getPropertyList() {
		String strs = xmlAttrs[1].getValue();
		// The default delimiters split on any whitespace, so "a  b" gives [a, b], and an empty or
		// all-blank value gives an empty list.
		StringTokenizer st = new StringTokenizer(strs);
		List result = new ArrayList();

		while (st.hasMoreTokens()) {
			String s = st.nextToken();
			result.add(s);
		}
		return result;
	}

	public void setProperties(String properties) {
		setAttribute(1, properties);
	}

	public void setProperties(String namespace, String properties) {
		setAttribute(1, namespace, properties);
	}

	@Override
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		// This calls visit once, with no parent-first or parent-last check and no super.accept,
		// and returns the visitor's result.
		return v.visit(this);
	}
}

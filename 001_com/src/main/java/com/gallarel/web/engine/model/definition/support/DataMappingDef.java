package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * <code>DataMappingDef</code> represents a datamapping element of a correlation.
 * 
 *          --- <datamapping> include the relation about variable and property
 * 
 *          set = NCName
 *          property = QName
 *          reqParameter = NCName
 *          reqQueryValue = QName
 *          resParameter = NCName
 *          resQueryValue = QName
 * 
 */
public class DataMappingDef extends BPELElement implements Cloneable {
	static final long serialVersionUID = 3845756355397144340L;

	/**
	 * Creates a new <code>DataMappingDef</code> instance.
	 * 
	 */
	public DataMappingDef() {
		initDataMapping();
	}

	/**
	 * Creates a new <code>DataMappingDef</code> instance.
	 * 
	 * @param document
	 *            the document in which this definition container resides.
	 */
	public DataMappingDef(XMLDocument document) {
		super(document);
		initDataMapping();
	}

	private void initDataMapping() {
		setLocalName("datamapping");

		// Attribute positions are fixed: 0 set, 1 property, 2 reqParameter, 3 reqQueryValue, 4
		// resParameter, 5 resQueryValue. Each accessor reads or writes by that index.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("set", String.class, false, null),
				new XMLAttributeImpl("property", String.class, false, null),
				new XMLAttributeImpl("reqParameter", String.class, false, null),
				new XMLAttributeImpl("reqQueryValue", String.class, false, null),
				new XMLAttributeImpl("resParameter", String.class, false, null),
				new XMLAttributeImpl("resQueryValue", String.class, false, null) };
	}

	public String getSet() {
		return xmlAttrs[0].getValue();
	}

	public void setSet(String set) {
		setAttribute(0, set);
	}

	public void setSet(String namespace, String set) {
		setAttribute(0, namespace, set);
	}

	public String getProperty() {
		return xmlAttrs[1].getValue();
	}

	public void setProperty(String property) {
		setAttribute(1, property);
	}

	public String getReqParameter() {
		return xmlAttrs[2].getValue();
	}

	public void setReqParameter(String param) {
		setAttribute(2, param);
	}

	public String getReqQueryValue() {
		return xmlAttrs[3].getValue();
	}

	public void setReqQueryValue(String value) {
		setAttribute(3, value);
	}

	public String getResParameter() {
		return xmlAttrs[4].getValue();
	}

	public void setResParameter(String param) {
		setAttribute(4, param);
	}

	public String getResQueryValue() {
		return xmlAttrs[5].getValue();
	}

	public void setResQueryValue(String value) {
		setAttribute(5, value);
	}

	/**
	 * Makes a copy of this <code>DataMappingDef</code> object.
	 * 
	 * @return a copy of this <code>DataMappingDef</code>.
	 */
	@Override
	public Object clone() {
		// Copies all six attribute values into a new node with the same owner document.
		DataMappingDef map = new DataMappingDef(getOwnerDocument());

		map.setSet(getSet());
		map.setProperty(getProperty());
		map.setReqParameter(getReqParameter());
		map.setReqQueryValue(getReqQueryValue());
		map.setResParameter(getResParameter());
		map.setResQueryValue(getResQueryValue());

		return map;
	}

	@Override
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		// Visits only this node and returns the visitor's result; no children are traversed.
		return v.visit(this);
	}
}

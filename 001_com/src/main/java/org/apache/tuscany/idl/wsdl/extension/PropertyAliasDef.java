package org.apache.tuscany.idl.wsdl.extension;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;
import com.gallarel.web.engine.util.CommonUtil;

import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;

/**
 * A propertyAlias of a WSDL definition: where a property sits in a message, as a part and a query
 * in that part. Its namespace declarations resolve the prefixes of its names and of its query.
 */
public class PropertyAliasDef extends BPELElement implements ExtensibilityElement {
	static final long serialVersionUID = 1L;

	private QName elementType;

	private Boolean required;

	public PropertyAliasDef() {
		initPropertyAlias();
	}

	public PropertyAliasDef(XMLDocument document) {
		super(document);
		initPropertyAlias();
	}

	private void initPropertyAlias() {
		setLocalName("propertyAlias");
		// 0 propertyName, 1 messageType, 2 part, 3 query.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("propertyName", String.class, false, null),
				new XMLAttributeImpl("messageType", String.class, true, null),
				new XMLAttributeImpl("part", String.class, true, null),
				new XMLAttributeImpl("query", String.class, true, null) };
	}

	public QName getPropertyName() {
		return CommonUtil.parseQName(this, xmlAttrs[0].getValue());
	}

	public QName getMessageType() {
		return CommonUtil.parseQName(this, xmlAttrs[1].getValue());
	}

	public String getPart() {
		return xmlAttrs[2].getValue();
	}

	public String getQuery() {
		return xmlAttrs[3].getValue();
	}

	public QName getElementType() {
		return elementType;
	}

	public void setElementType(QName elementType) {
		this.elementType = elementType;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}

	/**
	 * Leaf node: a single visit.
	 */
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		return v.visit(this);
	}
}

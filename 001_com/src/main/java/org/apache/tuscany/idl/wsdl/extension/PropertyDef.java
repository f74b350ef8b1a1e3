package org.apache.tuscany.idl.wsdl.extension;

import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;

/**
 * A property declared in a WSDL definition: the model's property element, with its name and
 * type, read as a WSDL extensibility element.
 */
public class PropertyDef extends com.gallarel.web.engine.model.definition.support.PropertyDef implements ExtensibilityElement {
	static final long serialVersionUID = 1L;

	private QName elementType;

	private Boolean required;

	public PropertyDef() {
		super();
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
}

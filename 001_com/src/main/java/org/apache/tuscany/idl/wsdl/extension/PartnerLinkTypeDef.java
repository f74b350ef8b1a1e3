package org.apache.tuscany.idl.wsdl.extension;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.BPELElement;

import java.util.ArrayList;
import java.util.Iterator;

import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;

/**
 * A partnerLinkType of a WSDL definition: the roles, each with its port type, that the two sides
 * of a partner link play. Its element type is the partner link type's own name, qualified by the
 * definition's target namespace, so that a lookup by that name finds it.
 */
public class PartnerLinkTypeDef extends BPELElement implements ExtensibilityElement {
	static final long serialVersionUID = 1L;

	private ArrayList roles = new ArrayList();

	private QName elementType;

	private Boolean required;

	public PartnerLinkTypeDef() {
		initPartnerLinkType();
	}

	public PartnerLinkTypeDef(XMLDocument document) {
		super(document);
		initPartnerLinkType();
	}

	private void initPartnerLinkType() {
		setLocalName("partnerLinkType");
		xmlAttrs = new XMLAttribute[] { new XMLAttributeImpl("name", String.class, false, null) };
		childrenTags = new String[] { "role" };
	}

	public String getName() {
		return xmlAttrs[0].getValue();
	}

	public void addChild(XMLNode child) {
		if (child instanceof RoleDef) {
			super.addChild(1, child);
			roles.add(child);
		} else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		roles.remove(child);
		super.removeChild(child);
	}

	/**
	 * A new iterator over the roles on every call.
	 */
	public Iterator getRoleList() {
		return ((ArrayList) roles.clone()).iterator();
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

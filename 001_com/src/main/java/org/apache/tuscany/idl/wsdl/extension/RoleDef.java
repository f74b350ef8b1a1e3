package org.apache.tuscany.idl.wsdl.extension;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.util.CommonUtil;

import javax.xml.namespace.QName;

/**
 * One role of a partner link type and the port type that plays it.
 */
public class RoleDef extends BPELElement {
	static final long serialVersionUID = 1L;

	public RoleDef() {
		initRole();
	}

	public RoleDef(XMLDocument document) {
		super(document);
		initRole();
	}

	private void initRole() {
		setLocalName("role");
		// 0 name, 1 portType.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("name", String.class, false, null),
				new XMLAttributeImpl("portType", String.class, false, null) };
	}

	public String getName() {
		return xmlAttrs[0].getValue();
	}

	/**
	 * The port type, its prefix resolved against the declarations in scope; null when none is set.
	 */
	public QName getPortType() {
		String portType = xmlAttrs[1].getValue();
		return portType == null ? null : CommonUtil.parseQName(this, portType);
	}
}

package com.gallarel.web.engine.sca;

import javax.xml.namespace.QName;

/**
 * One parameter of a WSDL operation: its name and the QName of its type.
 */
public class ParamXsdObject {
	private static final String XSD_NAMESPACE = "http://www.w3.org/2001/XMLSchema";

	private QName namespace;
	private String name;

	public QName getNamespace() {
		return namespace;
	}

	public void setNamespace(final QName namespace) {
		this.namespace = namespace;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * A type of the XML Schema namespace is simple.
	 */
	public boolean isSimpleType() {
		return XSD_NAMESPACE.equals(namespace.getNamespaceURI());
	}

	/**
	 * The XSD that defines the type: its namespace without "http://", dots turned into slashes,
	 * then the type name. Example: "http://a.b" and "Order" give "a/b/Order.xsd".
	 */
	public String getXsdFileClassPath() {
		return new StringBuilder(namespace.getNamespaceURI().substring(7).replace('.', '/'))
				.append("/").append(namespace.getLocalPart()).append(".xsd").toString();
	}
}

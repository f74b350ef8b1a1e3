package org.apache.tuscany.idl.wsdl;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLElement;

import java.net.URL;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionDeserializer;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.apache.tuscany.idl.wsdl.extension.PartnerLinkTypeDef;
import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;
import org.apache.tuscany.idl.wsdl.extension.PropertyDef;
import org.apache.tuscany.idl.wsdl.extension.RoleDef;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Stand-in for the WSDL definition registry of the Tuscany SCA incubator WSDL module (not on Maven
 * Central). wsdl4j reads the WSDL, its imports and its schemas; the BPEL partnerLinkType,
 * property and propertyAlias elements of the definition (BPEL4WS 1.1 and WS-BPEL 2.0 namespaces)
 * come back as the project's PartnerLinkTypeDef, PropertyDef and PropertyAliasDef.
 */
public class WSDLDefinitionRegistryImpl {
	private static final String[] PARTNER_LINK_NAMESPACES = { "http://schemas.xmlsoap.org/ws/2003/05/partner-link/",
			"http://docs.oasis-open.org/wsbpel/2.0/plnktype" };

	private static final String[] PROPERTY_NAMESPACES = { "http://schemas.xmlsoap.org/ws/2003/03/business-process/",
			"http://docs.oasis-open.org/wsbpel/2.0/varprop" };

	private final WSDLFactory factory;

	private XMLSchemaRegistryImpl schemaRegistry;

	public WSDLDefinitionRegistryImpl() throws WSDLException {
		factory = WSDLFactory.newInstance();
	}

	public void setSchemaRegistry(XMLSchemaRegistryImpl schemaRegistry) {
		this.schemaRegistry = schemaRegistry;
	}

	/**
	 * Reads the definition at the location. A namespace that is given must be its target
	 * namespace.
	 */
	public Definition loadDefinition(String namespace, URL location) throws WSDLException {
		ExtensionRegistry registry = factory.newPopulatedExtensionRegistry();
		ExtensionDeserializer deserializer = new ModelDeserializer();
		for (int i = 0; i < PARTNER_LINK_NAMESPACES.length; i++) {
			registry.registerDeserializer(Definition.class, new QName(PARTNER_LINK_NAMESPACES[i], "partnerLinkType"), deserializer);
			registry.registerDeserializer(Definition.class, new QName(PROPERTY_NAMESPACES[i], "property"), deserializer);
			registry.registerDeserializer(Definition.class, new QName(PROPERTY_NAMESPACES[i], "propertyAlias"), deserializer);
		}
		WSDLReader reader = factory.newWSDLReader();
		reader.setFeature("javax.wsdl.verbose", false);
		reader.setExtensionRegistry(registry);
		Definition definition = reader.readWSDL(location.toString());
		if (namespace != null && !namespace.equals(definition.getTargetNamespace()))
			throw new WSDLException(WSDLException.INVALID_WSDL, "the definition at " + location + " has the target namespace "
					+ definition.getTargetNamespace() + ", not " + namespace);
		return definition;
	}

	/**
	 * Builds the model node of an element: its attributes fill the slots of the same name, the
	 * namespace declarations in scope are copied so that prefixed values resolve, and the roles of
	 * a partner link type become its children. A partner link type's element type is its own name
	 * in the target namespace.
	 */
	private static class ModelDeserializer implements ExtensionDeserializer {
		public ExtensibilityElement unmarshall(Class parentType, QName elementType, Element el, Definition def,
				ExtensionRegistry extReg) {
			ExtensibilityElement extension;
			if ("partnerLinkType".equals(el.getLocalName())) {
				PartnerLinkTypeDef partnerLinkType = new PartnerLinkTypeDef();
				for (Node child = el.getFirstChild(); child != null; child = child.getNextSibling()) {
					if ("role".equals(child.getLocalName()))
						partnerLinkType.addChild(toRole((Element) child));
				}
				elementType = new QName(def.getTargetNamespace(), el.getAttribute("name"));
				extension = partnerLinkType;
			} else if ("property".equals(el.getLocalName())) {
				extension = new PropertyDef();
			} else {
				extension = new PropertyAliasDef();
				// WS-BPEL 2.0 gives the query as a child element, BPEL4WS 1.1 as an attribute.
				for (Node child = el.getFirstChild(); child != null; child = child.getNextSibling()) {
					if ("query".equals(child.getLocalName()))
						setAttribute((XMLElement) extension, "query", child.getTextContent().trim());
				}
			}
			copyAttributes(el, (XMLElement) extension);
			for (Node node = el; node instanceof Element; node = node.getParentNode())
				copyNamespaces((Element) node, (XMLElement) extension);
			extension.setElementType(elementType);
			return extension;
		}

		/**
		 * A WS-BPEL 2.0 role names its port type in an attribute, a BPEL4WS 1.1 role in a
		 * portType child.
		 */
		private RoleDef toRole(Element el) {
			RoleDef role = new RoleDef();
			for (Node child = el.getFirstChild(); child != null; child = child.getNextSibling()) {
				if ("portType".equals(child.getLocalName()))
					setAttribute(role, "portType", ((Element) child).getAttribute("name"));
			}
			copyAttributes(el, role);
			return role;
		}

		private void copyAttributes(Element el, XMLElement node) {
			NamedNodeMap attributes = el.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				Attr attribute = (Attr) attributes.item(i);
				setAttribute(node, attribute.getLocalName() == null ? attribute.getName() : attribute.getLocalName(), attribute.getValue());
			}
		}

		private void setAttribute(XMLElement node, String name, String value) {
			XMLAttribute[] slots = node.getAttributes();
			for (int i = 0; i < slots.length; i++) {
				if (slots[i].getLocalName().equals(name))
					slots[i].setValue(value);
			}
		}

		/**
		 * Copies the element's xmlns declarations that no nearer element has made.
		 */
		private void copyNamespaces(Element el, XMLElement node) {
			NamedNodeMap attributes = el.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				Attr attribute = (Attr) attributes.item(i);
				String name = attribute.getName();
				String prefix = name.equals("xmlns") ? "" : name.startsWith("xmlns:") ? name.substring(6) : null;
				if (prefix != null && !node.getNamespaces().containsKey(prefix))
					node.setNamespace(prefix, attribute.getValue());
			}
		}
	}
}

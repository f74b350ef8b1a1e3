package org.apache.tuscany.idl.wsdl;

/**
 * Stand-in for the XML schema registry of the Tuscany SCA incubator WSDL module (not on Maven
 * Central). The callers only hand one to WSDLDefinitionRegistryImpl; the schemas of a WSDL are
 * read by wsdl4j with the definition itself.
 */
public class XMLSchemaRegistryImpl {
}

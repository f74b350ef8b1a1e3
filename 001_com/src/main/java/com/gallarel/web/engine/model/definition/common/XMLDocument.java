package com.gallarel.web.engine.model.definition.common;

/**
 * A document: the root element, the nodes around it and the documents it imports.
 */
public interface XMLDocument extends XMLElement {
    /**
     * Builds the node for an element name, or null when the name is not known.
     */
    public XMLNode createXmlNode(String localName);

    public XMLElement getDocumentElement();

    public void setDocumentElement(XMLElement element);

    /**
     * Drops the root, every other node and every imported document.
     */
    public void reset();

    public XMLDocument getImportedDocument(String namespace);

    public void setImportedDocument(String namespace, XMLDocument document);
}

package com.gallarel.web.engine.model.definition.common;

/**
 * this interface is define the basic properties of document element
 *
 */
public interface XMLDocumentElement extends XMLElement {
    /**
     * The root element of a document, which also carries the target namespace.
     */
    public String getTargetNamespace();

    public void setTargetNamespace(String namespace);
}

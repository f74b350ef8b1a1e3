package com.gallarel.web.engine.model.definition.common;

import java.util.List;
import java.util.Map;

/**
 * An element: named attribute slots, namespace declarations and an ordered list of children.
 */
public interface XMLElement extends XMLNode {
    public XMLDocument getOwnerDocument();

    public void setOwnerDocument(XMLDocument document);

    public String getNamespace();

    public void setNamespace(String namespace);

    /**
     * The namespace bound to the prefix on this element or, failing that, on its ancestors.
     */
    public String getNamespace(String prefix);

    public void setNamespace(String prefix, String namespace);

    /**
     * The prefix to namespace declarations made on this element, in the order they were made.
     */
    public Map getNamespaces();

    public void addChild(XMLNode child);

    public void removeChild(XMLNode child);

    public List getChildren();

    public boolean hasChildren();

    /**
     * The element's attribute slots, or null for an element without attributes.
     */
    public XMLAttribute[] getAttributes();
}

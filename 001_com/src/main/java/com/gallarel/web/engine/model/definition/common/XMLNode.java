package com.gallarel.web.engine.model.definition.common;

import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.io.Serializable;

/**
 * A node of the definition tree: element, attribute, text, comment or processing instruction.
 */
public interface XMLNode extends Serializable {
    public String getLocalName();

    public void setLocalName(String localName);

    public String getQualifiedName();

    public void setQualifiedName(String qualifiedName);

    public String getValue();

    public void setValue(String value);

    /**
     * The enclosing node, or null for a node that was never added to a parent.
     */
    public XMLNode getParent();

    public void setParent(XMLNode parent);

    /**
     * A false result stops the walk.
     */
    public boolean accept(Visitor visitor);
}

/*
 * Models a property element with three string attributes, name, type and element, stored by
 * position in xmlAttrs. Getters read the slot and setters write through setAttribute with the same
 * index, optionally with a qualified name.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class PropertyDef extends BPELElement {

	static final long serialVersionUID = -7538096301543646373L;

    public PropertyDef() {
        this.initProperty();
    }

    public PropertyDef(XMLDocument document) {
        super(document);
        this.initProperty();
    }

    private void initProperty() {
        this.setLocalName("property");
        // Slots are 0 name, 1 type, 2 element; only name has false as its third constructor
        // argument.
        this.xmlAttrs = new XMLAttribute[]{new XMLAttributeImpl("name", String.class, false, null), new XMLAttributeImpl("type", String.class, true, null), new XMLAttributeImpl("element", String.class, true, null)};
    }

    public String getName() {
        return this.xmlAttrs[0].getValue();
    }

    public void setName(String name) {
        this.setAttribute(0, name);
    }

    public void setName(String qName, String name) {
        this.setAttribute(0, qName, name);
    }

    public String getType() {
        return this.xmlAttrs[1].getValue();
    }

    public void setType(String type) {
        this.setAttribute(1, type);
    }

    public void setType(String qName, String type) {
        this.setAttribute(1, qName, type);
    }

    public String getElement() {
        return this.xmlAttrs[2].getValue();
    }

    public void setElement(String element) {
        this.setAttribute(2, element);
    }

    public void setElement(String qName, String element) {
        this.setAttribute(2, qName, element);
    }

    /**
     * Stops and returns false as soon as the visitor refuses; the two traverse checks decide
     * whether this node is visited before, after or around the inherited traversal.
     */
    public boolean accept(Visitor w) {
        BPELVisitor v = this.morphVisitor(w);
        if(this.traverseParentFirst(v) && !v.visit(this)) { return false; }
        if(!super.accept(v)) { return false; }
        return !this.traverseParentLast(v) || v.visit(this);
    }
}

/*
 * Models a startCounterValue element with one expressionLanguage attribute and a single text child
 * holding the value. The text child is tracked in literal: adding any text node replaces the
 * current one, removing any text node clears it, and setValue wraps a string in a new text node.
 * Other children pass to the inherited handling.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.XMLText;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.common.impl.XMLTextImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class StartCounterValueDef extends BPELElement{

	static final long serialVersionUID = 3492731034037825454L;

    /**
     * Current text child, or null when none is set.
     */
    private XMLText literal;

    public StartCounterValueDef() {
        this.initFrom();
    }

    public StartCounterValueDef(XMLDocument document) {
        super(document);
        this.initFrom();
    }

    private void initFrom() {
        this.setLocalName("startCounterValue");
        this.xmlAttrs = new XMLAttribute[]{new XMLAttributeImpl("expressionLanguage", String.class, true, null)};
        this.childrenTags = new String[]{"#text"};
    }

    public String getExpressionLanguage() {
        return this.xmlAttrs[0].getValue();
    }

    public void setExpressionLanguage(String expressionLanguage) {
        this.setAttribute(0, expressionLanguage);
    }

    public void addChild(XMLNode child) {
        if(child instanceof XMLText) {
            this.setLiteral((XMLText)child);
        } else {
            super.addChild(child);
        }
    }

    public void removeChild(XMLNode child) {
        if(child instanceof XMLText) {
            // Clears the literal whichever text node was passed, not only the one held.
            this.setLiteral((XMLText)null);
        } else {
            super.removeChild(child);
        }
    }

    public XMLText getLiteral() {
        return this.literal;
    }

    public String getValue() {
        // Empty string when no text child exists, so a missing literal never yields null here.
        return this.literal != null? this.literal.getValue():"";
    }

    public void setValue(String value) {
        XMLText literal = new XMLTextImpl();
        literal.setValue(value);
        // Swaps through the inherited child handling before updating the field, so the old node
        // passed is the one being replaced; it is null on the first call.
        super.replaceChild(1, this.literal, literal);
        this.literal = literal;
    }

    public void setLiteral(XMLText literal) {
        super.replaceChild(1, this.literal, literal);
        this.literal = literal;
    }

    public boolean accept(Visitor w) {
        BPELVisitor v = this.morphVisitor(w);
        // Without children the node is visited exactly once; with children, a false answer from
        // any visit or from super.accept stops the walk and returns false.
        if(this.hasChildren()) {
            if(this.traverseParentFirst(v) && !v.visit(this)) { return false; }
            if(!super.accept(v)) { return false; }
            if(this.traverseParentLast(v) && !v.visit(this)) { return false; }
        } else if(!v.visit(this)) {
            return false;
        }

        return true;
    }
}

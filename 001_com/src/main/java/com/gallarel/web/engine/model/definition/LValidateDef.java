/*
 * Models a validate activity element. Construction sets the local name and builds an attribute
 * table from the eight inherited standard attributes plus an optional variables attribute, which
 * the accessor pair reads and writes by position. accept drives a visitor over the element,
 * visiting it before or after the inherited traversal as the visitor asks.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LValidateDef extends LActivityDef {
    static final long serialVersionUID = -3753767784175439547L;

    /**
     * Creates a new LValidateDef object.
     */
    public LValidateDef() {
        super();
        initWhile();
    }

    /**
     * Creates a new LValidateDef object.
     */
    public LValidateDef(XMLDocument ownerDoc) {
        super(ownerDoc);
        initWhile();
    }

    private void initWhile() {
        setLocalName("validate"); //$NON-NLS-1$
        // Slots 0 to 7 reuse the inherited standard attributes in order, so variables sits at
        // index 8, and getVariables and setVariables rely on that position.
        xmlAttrs = new XMLAttribute[] {
                standardXmlAttrs[0],
                standardXmlAttrs[1], standardXmlAttrs[2],
                standardXmlAttrs[3], standardXmlAttrs[4],
                standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7],
                new XMLAttributeImpl("variables", String.class, false, null)
        };
    }

    public String getVariables() {
        return xmlAttrs[8].getValue();
    }

    public void setVariables(String variables) {
        setAttribute(8, variables);
    }

    @Override
    public String getIcon() {
        return "validate"; //$NON-NLS-1$
    }

    @Override
    public boolean accept(Visitor visitor) {
        // A false from either visit or from the inherited traversal stops the walk at once and is
        // returned to the caller.
        BPELVisitor v = morphVisitor(visitor);

        if (traverseParentFirst(v)) {
            if (!v.visit(this))
                return false;
        }

        if (!super.accept(v)) {
            return false;
        }

        if (traverseParentLast(v)) {
            if (!v.visit(this))
                return false;
        }

        return true;
    }

}

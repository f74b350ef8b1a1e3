/*
 * Models a wait activity that holds at most one for child and one until child in dedicated fields.
 * addChild and removeChild route those two child types to their setters. The setters replace the
 * entry in inherited child slots 1 and 2 and then update the field, while any other node goes to
 * the inherited handling. The attribute table is just the eight inherited standard attributes, and
 * accept visits the element around the inherited traversal.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LForDef;
import com.gallarel.web.engine.model.definition.support.LUntilDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LWaitDef extends LActivityDef {
    static final long serialVersionUID = 420367879948900512L;

    private LForDef forDef;

    private LUntilDef untilDef;

    /**
     * Creates a new LWaitDef object.
     */
    public LWaitDef() {
        super();
        initWait();
    }

    /**
     * Creates a new LWaitDef object.
     */
    public LWaitDef(XMLDocument ownerDocument) {
        super(ownerDocument);
        initWait();
    }

    private void initWait() {
        setLocalName("wait"); //$NON-NLS-1$
        xmlAttrs = new XMLAttribute[] {
                standardXmlAttrs[0],
                standardXmlAttrs[1], standardXmlAttrs[2],
                standardXmlAttrs[3], standardXmlAttrs[4],
                standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7]
        };
        // Only these two tag names are listed as children of a wait element.
        childrenTags = new String[] {
            "for", "until"
        };
    }

    @Override
    public void addChild(XMLNode child) {
        if (child instanceof LForDef) {
            setForDef((LForDef) child);
        } else if (child instanceof LUntilDef) {
            setUntilDef((LUntilDef) child);
        } else {
            super.addChild(child);
        }
    }

    @Override
    public void removeChild(XMLNode child) {
        if (child instanceof LForDef) {
            // Removal goes through the setter with null, so the inherited slot and the field
            // change together.
            setForDef(null);
        } else if (child instanceof LUntilDef) {
            setUntilDef(null);
        } else {
            super.removeChild(child);
        }
    }

    public LForDef getForDef() {
        return forDef;
    }

    public void setForDef(LForDef value) {
        // The old value must still be in the field when replaceChild runs, so the field is updated
        // only afterwards; setUntilDef follows the same order with slot 2.
        super.replaceChild(1, forDef, value);
        forDef = value;
    }

    public LUntilDef getUntilDef() {
        return untilDef;
    }

    public void setUntilDef(LUntilDef value) {
        super.replaceChild(2, untilDef, value);
        untilDef = value;
    }

    @Override
    public String getIcon() {
        return "wait"; //$NON-NLS-1$
    }

    @Override
    public boolean accept(Visitor visitor) {
        // Any false result from a visit or from the inherited traversal ends the walk and is
        // returned.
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

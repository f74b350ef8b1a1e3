/*
 * Models a while loop element that holds one condition child and a list of activity children
 * managed by the inherited multiple-activity holder. Construction sets the local name and an
 * attribute table: the eight inherited standard attributes, then innerTransitionRef, orientation,
 * width and height at indexes 8 to 11, which the accessors read and write by position. addChild
 * and removeChild send condition nodes to setCondition and activity nodes to the inherited add and
 * remove activity methods. accept visits the element around the inherited traversal.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.MultipleActivityHolder;
import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LConditionDef;
import com.gallarel.web.engine.model.definition.support.MultipleActivityHolderDef;
import com.gallarel.web.engine.model.definition.support.OrientationType;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LWhileDef extends MultipleActivityHolderDef implements MultipleActivityHolder {
    static final long serialVersionUID = -3753767784175439547L;

    private LConditionDef conditionDef;

    /**
     * Creates a new LWhileDef object.
     */
    public LWhileDef() {
        super();
        initWhile();
    }

    /**
     * Creates a new LWhileDef object.
     */
    public LWhileDef(XMLDocument ownerDoc) {
        super(ownerDoc);
        initWhile();
    }

    private void initWhile() {
        setLocalName("while"); //$NON-NLS-1$
        // Every getter and setter below addresses its attribute by position, so inserting an entry
        // here shifts the index each later accessor must use.
        xmlAttrs = new XMLAttribute[] {
                standardXmlAttrs[0],
                standardXmlAttrs[1], standardXmlAttrs[2],
                standardXmlAttrs[3], standardXmlAttrs[4],
                standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7],
                new XMLAttributeImpl("innerTransitionRef", String.class, false, null),
                new XMLAttributeImpl("orientation", String.class, false,
                        XMLAttribute.ORIENTATION_ENUM_VALS),
                new XMLAttributeImpl("width", String.class, false, null),
                   new XMLAttributeImpl("height", String.class, false, null)
        };
        childrenTags = new String[] {
            "condition", "activity"
        };
    }

    @Override
    public String getInnerTransitionRef() {
		return xmlAttrs[8].getValue();
	}

	@Override
	public void setInnerTransitionRef(String transitionRef) {
		setAttribute(8, transitionRef);
	}

    public String getOrientaion() {
		return xmlAttrs[9].getValue();
	}

	@Override
	public OrientationType getOrientaionObj() {
		// Converts the raw orientation text at index 9 through OrientationType.stringToType, while
		// getOrientaion returns the same text unconverted.
		return OrientationType.stringToType(xmlAttrs[9].getValue());
	}

	public void setOrientation(String orientation) {
		setAttribute(9, orientation);
	}

	@Override
	public String getWidth() {
        return xmlAttrs[10].getValue();
    }

    public void setWidth(String value) {
        setAttribute(10, value);
    }

    @Override
    public String getHeight() {
        return xmlAttrs[11].getValue();
    }

    public void setHeigth(String value) {
        setAttribute(11, value);
    }

	@Override
    public void addChild(XMLNode child) {
        // The condition case is tested before the activity case, and a node that is neither falls
        // through to the inherited handling.
        if (child instanceof LConditionDef) {
            setCondition((LConditionDef) child);
        } else if (child instanceof LActivityDef) {
            addActivity((LActivityDef) child);
        } else {
            super.addChild(child);
        }
    }

	@Override
    public void removeChild(XMLNode child) {
        if (child instanceof LConditionDef) {
            setCondition(null);
        } else if (child instanceof LActivityDef) {
            removeActivity((LActivityDef) child);
        } else {
            super.removeChild(child);
        }
    }

    public LConditionDef getCondition() {
        return conditionDef;
    }

    public void setCondition(LConditionDef value) {
        // The previous condition is passed to replaceChild for slot 1 before the field is
        // overwritten; passing null, as removeChild does, clears the condition.
        super.replaceChild(1, conditionDef, value);
        conditionDef = value;
    }

    @Override
    public String getIcon() {
        return "while"; //$NON-NLS-1$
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

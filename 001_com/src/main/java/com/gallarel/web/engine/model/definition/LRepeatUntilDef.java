/*
 * Defines the model node for a repeatUntil element, which holds one condition and a set of
 * activities. Both constructors build the same attribute table: eight shared standard attributes,
 * then innerTransitionRef, orientation, width and height at indexes 8 to 11, which the accessors
 * read and write by position. addChild and removeChild send condition and activity nodes to their
 * own handlers and pass anything else to the parent class. accept shows this node to a visitor
 * before or after its children, depending on traverseParentFirst and traverseParentLast.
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

public class LRepeatUntilDef extends MultipleActivityHolderDef implements MultipleActivityHolder{

    static final long serialVersionUID = -3753767784175439547L;

    private LConditionDef conditionDef;

    public LRepeatUntilDef() {
		initRepeatUntil();
	}

	public LRepeatUntilDef(XMLDocument doc) {
        super(doc);
		initRepeatUntil();
	}

	/**
	 * Shared by both constructors so every instance gets the same local name, attribute layout and
	 * allowed child tags.
	 */
	private void initRepeatUntil() {
        setLocalName("repeatUntil");
		// Indexes 0 to 7 reuse standardXmlAttrs, so inserting or reordering any entry shifts
		// indexes 8 to 11 and breaks the accessors that read by position.
		xmlAttrs = new XMLAttribute[] {
				standardXmlAttrs[0],
                standardXmlAttrs[1],
                standardXmlAttrs[2],
                standardXmlAttrs[3],
                standardXmlAttrs[4],
                standardXmlAttrs[5],
				standardXmlAttrs[6],
                standardXmlAttrs[7],
				new XMLAttributeImpl("innerTransitionRef", String.class,
						false, null),
				new XMLAttributeImpl("orientation", String.class, false,
						XMLAttribute.ORIENTATION_ENUM_VALS),
				new XMLAttributeImpl("width", String.class, false, null),
				new XMLAttributeImpl("height", String.class, false, null) };
		childrenTags = new String[] { "condition", "activity" };

	}

    @Override
    public String getInnerTransitionRef() {
        return xmlAttrs[8].getValue();
    }

    @Override
    public void setInnerTransitionRef(String transitionRef) {
        setAttribute(8,transitionRef);
    }

    public String getOrientaion(){
        return xmlAttrs[9].getValue();
    }

    @Override
    public OrientationType getOrientaionObj(){
        // Reads the same index 9 value as getOrientaion and converts it with
        // OrientationType.stringToType.
        return OrientationType.stringToType(xmlAttrs[9].getValue());
    }

    public void setOrientation(String orientation){
        setAttribute(9,orientation);
    }

    @Override
    public String getWidth() {
        return xmlAttrs[10].getValue();
    }

    public void setWidth(String value){
        setAttribute(10,value);
    }

    @Override
    public String getHeight() {
        return xmlAttrs[11].getValue();
    }

    public void setHeigth(String value){
        setAttribute(11,value);
    }

    @Override
	public void addChild(XMLNode child) {
		// A condition replaces the single held condition instead of being added, and an activity
		// goes through addActivity.
		if (child instanceof LConditionDef)
			setCondition((LConditionDef) child);
		else if (child instanceof LActivityDef)
			addActivity((LActivityDef) child);
		else
			super.addChild(child);
	}

	@Override
	public void removeChild(XMLNode child) {
		// Any condition node clears the held condition, even when child is not the stored
		// instance.
		if (child instanceof LConditionDef)
			setCondition(null);
		else if (child instanceof LActivityDef)
			removeActivity((LActivityDef) child);
		else
			super.removeChild(child);
	}

    public LConditionDef getCondition() {
		return conditionDef;
	}

	public void setCondition(LConditionDef condition) {
        // The field still holds the previous condition here, and replaceChild receives it with the
        // new one at index 1. Assigning the field first would pass the new condition twice.
        super.replaceChild(1,conditionDef,condition);
        conditionDef = condition;
	}

    @Override
    public String getIcon() {
        return "repeatUntil";
    }

	@Override
	public boolean accept(Visitor visitor) {
		// A false result from the pre-visit, the children or the post-visit returns false at once
		// and skips the remaining steps.
		BPELVisitor bpelVisitor = morphVisitor(visitor);
		if (traverseParentFirst(bpelVisitor)) {
			if (!bpelVisitor.visit(this))
				return false;
		}
		if (!super.accept(bpelVisitor))
			return false;
		if (traverseParentLast(bpelVisitor)) {
			if (!bpelVisitor.visit(this))
				return false;
		}
		return true;
	}
}

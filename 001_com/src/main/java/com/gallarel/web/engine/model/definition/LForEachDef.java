/*
 * Definition node for a forEach. Its attributes sit at fixed indexes that the getters read. The
 * start value, final value and completion condition each occupy one parent slot (1, 2 and 3) and a
 * field, and are swapped with replaceChild. Activity children go to the MultipleActivityHolderDef
 * methods. addChild and removeChild dispatch on the child's type.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.MultipleActivityHolder;
import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.CompletionConditionDef;
import com.gallarel.web.engine.model.definition.support.FinalCounterValueDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.MultipleActivityHolderDef;
import com.gallarel.web.engine.model.definition.support.OrientationType;
import com.gallarel.web.engine.model.definition.support.StartCounterValueDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * Runs its activity once for each counter value from the start to the final value, one after the
 * other or in parallel, until the completion condition holds.
 */
public class LForEachDef extends MultipleActivityHolderDef implements MultipleActivityHolder {
	static final long serialVersionUID = 1L;

	/**
	 * At most one; null when absent. Kept in slot 1.
	 */
	private StartCounterValueDef startCounterValueDef;

	/**
	 * At most one; null when absent. Kept in slot 2.
	 */
	private FinalCounterValueDef finalCounterValueDef;

	/**
	 * At most one; null when absent. Kept in slot 3.
	 */
	private CompletionConditionDef completionConditionDef;

	public LForEachDef() {
		super();
		initForEach();
	}

	public LForEachDef(XMLDocument ownerDoc) {
		super(ownerDoc);
		initForEach();
	}

	private void initForEach() {
		setLocalName("forEach");
		// After the eight standard attributes: innerTransitionRef 8, orientation 9, width 10,
		// height 11 (as in while), then counterName 12 and parallel 13.
		xmlAttrs = new XMLAttribute[] { standardXmlAttrs[0], standardXmlAttrs[1], standardXmlAttrs[2], standardXmlAttrs[3],
				standardXmlAttrs[4], standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7],
				new XMLAttributeImpl("innerTransitionRef", String.class, false, null),
				new XMLAttributeImpl("orientation", String.class, false, XMLAttribute.ORIENTATION_ENUM_VALS),
				new XMLAttributeImpl("width", String.class, false, null),
				new XMLAttributeImpl("height", String.class, false, null),
				new XMLAttributeImpl("counterName", String.class, false, null),
				new XMLAttributeImpl("parallel", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS) };
		// The first three tags sit at positions 0 to 2, matching slots 1 to 3 used by the setters.
		childrenTags = new String[] { "startCounterValue", "finalCounterValue", "completionCondition", "activity" };
	}

	public String getInnerTransitionRef() {
		// Every getter and setter here reads a fixed index, so reordering the array in initForEach
		// breaks all of them.
		return xmlAttrs[8].getValue();
	}

	public void setInnerTransitionRef(String transitionRef) {
		setAttribute(8, transitionRef);
	}

	public OrientationType getOrientaionObj() {
		// The stored text is converted by OrientationType.stringToType on every call.
		return OrientationType.stringToType(xmlAttrs[9].getValue());
	}

	public String getWidth() {
		return xmlAttrs[10].getValue();
	}

	public String getHeight() {
		return xmlAttrs[11].getValue();
	}

	public String getCounterName() {
		return xmlAttrs[12].getValue();
	}

	/**
	 * Returned as text; nothing here parses it as a boolean.
	 */
	public String getParallel() {
		return xmlAttrs[13].getValue();
	}

	public void addChild(XMLNode child) {
		// A child of a counter or condition type replaces the one held before it, so a second
		// start value displaces the first.
		if (child instanceof StartCounterValueDef)
			setStartCounterValueDef((StartCounterValueDef) child);
		else if (child instanceof FinalCounterValueDef)
			setFinalCounterValueDef((FinalCounterValueDef) child);
		else if (child instanceof CompletionConditionDef)
			setCompletionConditionDef((CompletionConditionDef) child);
		else if (child instanceof LActivityDef)
			addActivity((LActivityDef) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		// Removing one of the three single children goes through its setter with null, which
		// clears both the slot and the field.
		if (child instanceof StartCounterValueDef)
			setStartCounterValueDef(null);
		else if (child instanceof FinalCounterValueDef)
			setFinalCounterValueDef(null);
		else if (child instanceof CompletionConditionDef)
			setCompletionConditionDef(null);
		else if (child instanceof LActivityDef)
			removeActivity((LActivityDef) child);
		else
			super.removeChild(child);
	}

	public StartCounterValueDef getStartCounterValueDef() {
		return startCounterValueDef;
	}

	public void setStartCounterValueDef(StartCounterValueDef value) {
		// The old value must be read before the field is reassigned, so replaceChild removes the
		// previous child; assigning first would hand it the new value as the old one.
		super.replaceChild(1, startCounterValueDef, value);
		startCounterValueDef = value;
	}

	public FinalCounterValueDef getFinalCounterValueDef() {
		return finalCounterValueDef;
	}

	public void setFinalCounterValueDef(FinalCounterValueDef value) {
		// Same order as the start value: swap out the old child first, then store the new one.
		super.replaceChild(2, finalCounterValueDef, value);
		finalCounterValueDef = value;
	}

	public CompletionConditionDef getCompletionConditionDef() {
		return completionConditionDef;
	}

	public void setCompletionConditionDef(CompletionConditionDef value) {
		// Same order: swap out the old child first, then store the new one.
		super.replaceChild(3, completionConditionDef, value);
		completionConditionDef = value;
	}

	public String getIcon() {
		return "forEach";
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		// A visit returning false stops the walk before the counters, condition and activity.
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

/*
 * Models a catch fault handler. Four optional attributes give the fault name, variable, message
 * type and element, and one activity child handles the fault. The activity is held in a field kept
 * in step with the child nodes, so adding a second activity replaces the first. Only the fault
 * name and variable have getters here.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.SingleActivityHolder;
import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * The handler of the faults with one name, or with one type of fault data.
 */
public class LCatchDef extends BPELElement implements SingleActivityHolder {
	static final long serialVersionUID = 1L;

	private LActivityDef activity;

	public LCatchDef() {
		initCatch();
	}

	public LCatchDef(XMLDocument owner) {
		super(owner);
		initCatch();
	}

	private void initCatch() {
		setLocalName("catch");
		// 0 faultName, 1 faultVariable, 2 faultMessageType, 3 faultElement.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("faultName", String.class, true, null),
				new XMLAttributeImpl("faultVariable", String.class, true, null),
				new XMLAttributeImpl("faultMessageType", String.class, true, null),
				new XMLAttributeImpl("faultElement", String.class, true, null) };
		childrenTags = new String[] { "activity" };
	}

	/**
	 * Only one activity is held, so a second one replaces the first.
	 */
	public void addChild(XMLNode child) {
		if (child instanceof LActivityDef)
			setActivity((LActivityDef) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof LActivityDef)
			setActivity(null);
		else
			super.removeChild(child);
	}

	public String getFaultName() {
		// Returns null when the attribute was never set. The slot has no list of values, so
		// isInEnumValues accepts any name.
		return xmlAttrs[0].getValue();
	}

	public String getFaultVariable() {
		return xmlAttrs[1].getValue();
	}

	public LActivityDef getActivity() {
		return activity;
	}

	public void setActivity(LActivityDef activity) {
		// The old activity is passed to replaceChild before the field changes, so the node
		// replaced is the one held until now. A null argument leaves the field null.
		super.replaceChild(1, this.activity, activity);
		this.activity = activity;
	}

	public boolean accept(Visitor visitor) {
		// The element is visited before, after or around its children, as the traversal checks
		// decide. Any false stops the walk.
		BPELVisitor v = morphVisitor(visitor);
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

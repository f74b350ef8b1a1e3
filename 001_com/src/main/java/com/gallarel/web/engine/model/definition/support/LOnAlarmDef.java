/*
 * Models an onAlarm element with id and valueType attributes. Of its possible children only
 * repeatEvery gets a typed field: addChild and removeChild route LRepeatEveryDef nodes to
 * setRepeatEveryDef, which swaps the child at position 3 and updates the field. For, until and
 * activity nodes go to the base class.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * An alarm of a pick or of event handlers: a for or until, an optional repeatEvery and the
 * activity run when it fires.
 */
public class LOnAlarmDef extends BPELElement {
	static final long serialVersionUID = 1L;

	/**
	 * Kept in step with the child at position 3 by setRepeatEveryDef.
	 */
	private LRepeatEveryDef repeatEveryDef;

	public LOnAlarmDef() {
		super();
		initOnAlarm();
	}

	public LOnAlarmDef(XMLDocument model) {
		super(model);
		initOnAlarm();
	}

	private void initOnAlarm() {
		setLocalName("onAlarm");
		// 0 id, 1 valueType.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("id", String.class, false, null),
				new XMLAttributeImpl("valueType", String.class, false, XMLAttribute.ASSIGTYPE_ENUM_VALS) };
		childrenTags = new String[] { "for", "until", "repeatEvery", "activity" };
	}

	public String getId() {
		return xmlAttrs[0].getValue();
	}

	public String getValueType() {
		return xmlAttrs[1].getValue();
	}

	/**
	 * A second repeatEvery replaces the first instead of being added alongside it.
	 */
	public void addChild(XMLNode child) {
		if (child instanceof LRepeatEveryDef)
			setRepeatEveryDef((LRepeatEveryDef) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof LRepeatEveryDef)
			setRepeatEveryDef(null);
		else
			super.removeChild(child);
	}

	public LRepeatEveryDef getRepeatEveryDef() {
		return repeatEveryDef;
	}

	public void setRepeatEveryDef(LRepeatEveryDef repeatEvery) {
		// The held node is read before being overwritten so replaceChild swaps the right one;
		// passing null removes the repeatEvery child.
		super.replaceChild(3, repeatEveryDef, repeatEvery);
		repeatEveryDef = repeatEvery;
	}

	/**
	 * A false from either visit or from the base accept is returned at once.
	 */
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

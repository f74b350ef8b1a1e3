/*
 * Models an elseif element with one condition and one activity. addChild and removeChild route
 * LConditionDef and LActivityDef nodes to their setters, which replace the child at positions 1
 * and 2 and update the matching field, so a second node of either kind replaces the first. Other
 * nodes fall through to the base class.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.SingleActivityHolder;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * A further branch of an if: a condition and the activity run when it holds.
 */
public class LElseIfDef extends BPELElement implements SingleActivityHolder {
	static final long serialVersionUID = 1L;

	private LConditionDef condition;

	private LActivityDef activity;

	public LElseIfDef() {
		initElseIf();
	}

	public LElseIfDef(XMLDocument owner) {
		super(owner);
		initElseIf();
	}

	private void initElseIf() {
		setLocalName("elseif");
		// Condition is listed before activity, the same order as the positions 1 and 2 that the
		// setters pass.
		childrenTags = new String[] { "condition", "activity" };
	}

	/**
	 * Only one activity is held, so a second one replaces the first.
	 */
	public void addChild(XMLNode child) {
		if (child instanceof LConditionDef)
			setCondition((LConditionDef) child);
		else if (child instanceof LActivityDef)
			setActivity((LActivityDef) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof LConditionDef)
			setCondition(null);
		else if (child instanceof LActivityDef)
			setActivity(null);
		else
			super.removeChild(child);
	}

	public LConditionDef getCondition() {
		return condition;
	}

	public void setCondition(LConditionDef condition) {
		// The held condition is read before being overwritten, so replaceChild can find the node
		// to swap; null removes it.
		super.replaceChild(1, this.condition, condition);
		this.condition = condition;
	}

	public LActivityDef getActivity() {
		return activity;
	}

	public void setActivity(LActivityDef activity) {
		super.replaceChild(2, this.activity, activity);
		this.activity = activity;
	}

	/**
	 * Visits this node before, after or on both sides of the base traversal, as
	 * traverseParentFirst and traverseParentLast ask; the first false ends the walk.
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

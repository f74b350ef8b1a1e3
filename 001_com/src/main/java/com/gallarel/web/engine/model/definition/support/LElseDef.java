/*
 * Models an else element that holds at most one activity. Activities given to addChild or
 * removeChild go through setActivity, which swaps the child at position 1 through replaceChild and
 * keeps the activity field matching it; other nodes use the base class handling.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.SingleActivityHolder;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * The branch of an if taken when no condition holds.
 */
public class LElseDef extends BPELElement implements SingleActivityHolder {
	static final long serialVersionUID = 1L;

	private LActivityDef activity;

	public LElseDef() {
		initElse();
	}

	public LElseDef(XMLDocument owner) {
		super(owner);
		initElse();
	}

	private void initElse() {
		setLocalName("else");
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

	public LActivityDef getActivity() {
		return activity;
	}

	public void setActivity(LActivityDef activity) {
		// The old activity is passed before the field changes; passing null removes it.
		super.replaceChild(1, this.activity, activity);
		this.activity = activity;
	}

	/**
	 * A false from either visit or from the base accept is returned at once, and later steps are
	 * skipped.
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

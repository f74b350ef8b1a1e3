/*
 * Definition node for a flow. Activity children are kept both in the node's child structure and in
 * the activities list. FlowExecutor starts one child for each element of the snapshot from
 * getActivities.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Runs its activities side by side; its links order them.
 */
public class LFlowDef extends LActivityDef {
	static final long serialVersionUID = 1L;

	/**
	 * Activity children in the order they were added; kept in step by addChild and removeChild.
	 */
	private ArrayList activities = new ArrayList();

	public LFlowDef() {
		super();
		initFlow();
	}

	public LFlowDef(XMLDocument ownerDoc) {
		super(ownerDoc);
		initFlow();
	}

	private void initFlow() {
		setLocalName("flow");
		// "activity" is at position 1, so activities go to slot 2. Any other child, links
		// included, goes through the plain addChild.
		childrenTags = new String[] { "links", "activity" };
	}

	public void addChild(XMLNode child) {
		if (child instanceof LActivityDef) {
			super.addChild(2, child);
			activities.add(child);
		} else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		activities.remove(child);
		super.removeChild(child);
	}

	/**
	 * Returns a read-only snapshot in document order.
	 */
	public Collection getActivities() {
		// A snapshot, so FlowExecutor's count and its loop see the same activities even if the
		// flow changes later.
		return Collections.unmodifiableCollection((ArrayList) activities.clone());
	}

	public String getIcon() {
		return "flow";
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

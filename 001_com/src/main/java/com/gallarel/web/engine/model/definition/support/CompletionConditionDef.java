/*
 * Models a BPEL completionCondition element that holds at most one branches child. addChild and
 * removeChild send a branches node to setBranches, which keeps the field and superclass slot 1 in
 * step. Other nodes go to the superclass, and accept walks the element with a BPELVisitor.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class CompletionConditionDef extends BPELElement {
	static final long serialVersionUID = -3662964512248225736L;
	private LBranchesDefVO branches;

	public CompletionConditionDef() {
		initCompletionCondition();
	}

	public CompletionConditionDef(XMLDocument owningDocument) {
		super(owningDocument);
		initCompletionCondition();
	}

	private void initCompletionCondition() {
		setLocalName("completionCondition");
		// branches is the only tag here, which is why setBranches uses slot 1.
		this.childrenTags = new String[] { "branches" };
	}

	/**
	 * Add child branches.
	 * 
	 * @param activity
	 *            child to be added.
	 */
	public void addChild(XMLNode activity) {
		if (activity instanceof LBranchesDefVO) {
			setBranches((LBranchesDefVO) activity);
		} else {
			super.addChild(activity);
		}
	}

	/**
	 * Remove child branches.
	 * 
	 * @param activity
	 *            child to be removed.
	 */
	public void removeChild(XMLNode activity) {
		if (activity instanceof LBranchesDefVO) {
			setBranches(null);
		} else {
			super.removeChild(activity);
		}
	}

	public LBranchesDefVO getBranches() {
		return branches;
	}

	public void setBranches(LBranchesDefVO branches) {
		// The slot is updated before the field, so both refer to the same object afterwards.
		// Passing null clears both.
		super.replaceChild(1, this.branches, branches);
		this.branches = branches;
	}

	/*
	 * Accepts a visitor, morphed into a BPELVisitor, visiting this element
	 * before and/or after its children.
	 */
	public boolean accept(Visitor visitor) {
		// Converts any visitor into a BPELVisitor before walking, so visit(this) can be called.
		BPELVisitor bpelVisitor = morphVisitor(visitor);

		// The element may be visited before its children, after them, or both. A false result from
		// any visit stops the walk at once and is passed back up.
		if (traverseParentFirst(bpelVisitor))
			if (!bpelVisitor.visit(this))
				return false;

		if (!super.accept(bpelVisitor))
			return false;

		if (traverseParentLast(bpelVisitor))
			if (!bpelVisitor.visit(this))
				return false;

		return true;
	}
}

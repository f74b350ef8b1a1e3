package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.SingleActivityHolder;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * This element indicates the one activity that constitutes the body of the
 * compensation handler for an enclosing scope.
 * 
 * <pre>
 * &lt;compensationHandler>
 *     activity
 * &lt;/compensationHandler>
 * </pre>
 */
public class CompensationHandlerDef extends BPELElement implements
		SingleActivityHolder {
	static final long serialVersionUID = -5757902783080111756L;
	/**
	 * Child activity
	 */
	private LActivityDef activity;

	/**
	 * Default constructor.
	 */
	public CompensationHandlerDef() {
		initCompensationHandler();
	}

	/**
	 * Constructor for parent.
	 * 
	 * @param owner
	 *            XMLDocument owning document.
	 */
	public CompensationHandlerDef(XMLDocument owner) {
		super(owner);
		initCompensationHandler();
	}

	/**
	 * Initialize the compensation handler.
	 */
	private void initCompensationHandler() {
		setLocalName("compensationHandler");
		this.childrenTags = new String[] { "activity" };
	}

	/**
	 * Add a child to this element.
	 * 
	 * @param activity
	 *            new child.
	 */
	public void addChild(XMLNode activity) {
		// Only one activity is held, so adding a second replaces the first instead of appending.
		if (activity instanceof LActivityDef)
			setActivity((LActivityDef) activity);
		else
			super.addChild(activity);
	}

	/**
	 * Remove a child from this element.
	 * 
	 * @param activity
	 *            old child activity to remove.
	 */
	public void removeChild(XMLNode activity) {
		// Any LActivityDef clears the slot, even one that is not the current activity.
		if (activity instanceof LActivityDef)
			setActivity(null);
		else
			super.removeChild(activity);
	}

	/**
	 * Getter for the child activity.
	 * 
	 * @return activity child activity.
	 */
	public LActivityDef getActivity() {
		return this.activity;
	}

	/**
	 * Set the child activity.
	 * 
	 * @param activity
	 *            new child activity.
	 */
	public void setActivity(LActivityDef activity) {
		// Slot 1 matches the single entry in childrenTags. Passing null removes the activity from
		// the node tree.
		super.replaceChild(1, this.activity, activity);
		this.activity = activity;
	}

	/**
	 * Accepts a visitor, morphed into a BPELVisitor, visiting this element
	 * before and/or after its children.
	 * 
	 * @return false if the visit was stopped, true otherwise.
	 */
	public boolean accept(Visitor visitor) {
		// Order: a parent-first visit, then the children through super.accept, then a parent-last
		// visit. Any false stops the walk at once and is passed up, so the later steps are
		// skipped.
		BPELVisitor bpelVisitor = morphVisitor(visitor);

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

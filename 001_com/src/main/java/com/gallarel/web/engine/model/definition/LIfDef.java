/*
 * Models the if element of a definition tree. addChild sorts each incoming child by type: the
 * condition, the activity and the else go into single fields through their setters, while each
 * elseif is both inserted among the children at slot 3 and appended to elseIfs. Anything else
 * becomes a plain child. removeChild undoes the same routing, and accept runs the visitor over the
 * node and its children.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.SingleActivityHolder;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LConditionDef;
import com.gallarel.web.engine.model.definition.support.LElseDef;
import com.gallarel.web.engine.model.definition.support.LElseIfDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Runs the activity of the first branch whose condition holds: its own condition and activity,
 * then the elseif branches in order, then the else branch.
 */
public class LIfDef extends LActivityDef implements SingleActivityHolder {
	static final long serialVersionUID = 1L;

	private LConditionDef condition;

	private LActivityDef activity;

	private ArrayList elseIfs = new ArrayList();

	private LElseDef elseDef;

	public LIfDef() {
		super();
		initIf();
	}

	public LIfDef(XMLDocument ownerDoc) {
		super(ownerDoc);
		initIf();
	}

	private void initIf() {
		setLocalName("if");
		// The slot numbers used below equal each tag's one-based place in this array: condition 1,
		// activity 2, elseif 3, else 4.
		childrenTags = new String[] { "condition", "activity", "elseif", "else" };
	}

	public void addChild(XMLNode child) {
		if (child instanceof LConditionDef)
			setCondition((LConditionDef) child);
		else if (child instanceof LActivityDef)
			setActivity((LActivityDef) child);
		else if (child instanceof LElseIfDef) {
			// Several elseifs may be added, and elseIfs keeps them in the order addChild received
			// them.
			super.addChild(3, child);
			elseIfs.add(child);
		} else if (child instanceof LElseDef)
			setElse((LElseDef) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		// The last branch drops the node from elseIfs as well as from the children; for a node
		// that isn't in elseIfs, remove just returns false.
		if (child instanceof LConditionDef)
			setCondition(null);
		else if (child instanceof LActivityDef)
			setActivity(null);
		else if (child instanceof LElseDef)
			setElse(null);
		else {
			elseIfs.remove(child);
			super.removeChild(child);
		}
	}

	public LConditionDef getCondition() {
		return condition;
	}

	public void setCondition(LConditionDef condition) {
		// The superclass is called before the field changes, so if it throws, the field still
		// holds the old condition; removeChild passes null here to clear it.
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
	 * Returns a read-only snapshot in document order.
	 */
	public Collection getElseIfs() {
		// The clone is shallow: later adds and removes don't show in the result, but the branch
		// objects in it are the same ones.
		return Collections.unmodifiableCollection((ArrayList) elseIfs.clone());
	}

	public LElseDef getElse() {
		return elseDef;
	}

	public void setElse(LElseDef elseDef) {
		super.replaceChild(4, this.elseDef, elseDef);
		this.elseDef = elseDef;
	}

	public String getIcon() {
		return "if";
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		// When the visitor wants the parent first and that visit returns false, the children are
		// skipped and false comes back at once.
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

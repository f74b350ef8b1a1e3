/*
 * Models the faultHandlers element. Each catch child is kept in a list as well as among the child
 * nodes, and the single catchAll is held in a field. Adding a catchAll goes through setCatchAll,
 * so it replaces the held one instead of adding a second. Any other node takes the inherited path.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * The fault handlers of a process or scope: catch handlers in document order, then at most one
 * catchAll.
 */
public class FaultHandlersDef extends BPELElement {
	static final long serialVersionUID = 1L;

	private ArrayList catches = new ArrayList();

	private LCatchAllDef catchAll;

	public FaultHandlersDef() {
		initFaultHandlers();
	}

	public FaultHandlersDef(XMLDocument document) {
		super(document);
		initFaultHandlers();
	}

	private void initFaultHandlers() {
		setLocalName("faultHandlers");
		childrenTags = new String[] { "catch", "catchAll" };
	}

	public void addChild(XMLNode child) {
		if (child instanceof LCatchDef) {
			super.addChild(1, child);
			catches.add(child);
		} else if (child instanceof LCatchAllDef)
			setCatchAll((LCatchAllDef) child);
		else
			super.addChild(child);
	}

	/**
	 * Any catchAll argument clears the held one. Other nodes are taken out of the catch list, if
	 * present, and out of the child nodes.
	 */
	public void removeChild(XMLNode child) {
		if (child instanceof LCatchAllDef)
			setCatchAll(null);
		else {
			catches.remove(child);
			super.removeChild(child);
		}
	}

	/**
	 * Returns a read-only snapshot.
	 */
	public Collection getCatches() {
		return Collections.unmodifiableCollection((ArrayList) catches.clone());
	}

	public LCatchAllDef getCatchAll() {
		return catchAll;
	}

	/**
	 * replaceChild gets the old catchAll before the field is overwritten. Assigning the field
	 * first would lose the node to be replaced. A null argument leaves the field null.
	 */
	public void setCatchAll(LCatchAllDef catchAll) {
		super.replaceChild(2, this.catchAll, catchAll);
		this.catchAll = catchAll;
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

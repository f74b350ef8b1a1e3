/*
 * Models the correlationSets element. Each correlationSet child is stored both as a child node and
 * in a private list that is searched by name. addChild and removeChild keep the two in step, and
 * any other node type takes the inherited path. accept visits the element around its children in
 * the visitor's traversal order.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The correlation sets declared by a process or scope.
 */
public class CorrelationSetsDef extends BPELElement {
	static final long serialVersionUID = 1L;

	/**
	 * The correlationSet children in document order, kept in step with the child nodes.
	 */
	private ArrayList correlationSets = new ArrayList();

	public CorrelationSetsDef() {
		super();
		initCorrelationSets();
	}

	public CorrelationSetsDef(XMLDocument doc) {
		super(doc);
		initCorrelationSets();
	}

	private void initCorrelationSets() {
		setLocalName("correlationSets");
		childrenTags = new String[] { "correlationSet" };
	}

	public void addChild(XMLNode child) {
		if (child instanceof CorrelationSetDef) {
			super.addChild(1, child);
			correlationSets.add(child);
		} else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof CorrelationSetDef)
			correlationSets.remove(child);
		// The list entry is dropped first, and then the inherited removal runs for every node
		// type.
		super.removeChild(child);
	}

	/**
	 * The first correlation set with the name, or null.
	 */
	public CorrelationSetDef getCorrelationSet(String name) {
		Iterator iter = correlationSets.iterator();
		while (iter.hasNext()) {
			CorrelationSetDef correlationSet = (CorrelationSetDef) iter.next();
			// A null name matches nothing. If two sets are named "order", the one added first is
			// returned.
			if (name != null && name.equals(correlationSet.getName()))
				return correlationSet;
		}
		return null;
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		// The visitor sees this element before its children when traverseParentFirst holds, after
		// them when traverseParentLast holds, or both times. A false from any visit ends the walk
		// with false.
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

/*
 * Models the correlations element of a message activity or event. Each correlation child is stored
 * both as a child node and in a private list, and addChild and removeChild keep the two in step.
 * Any other node type takes the inherited path.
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
 * The correlations of a message activity or event.
 */
public class CorrelationsDef extends BPELElement {
	static final long serialVersionUID = 1L;

	/**
	 * The correlation children in document order, kept in step with the child nodes.
	 */
	private ArrayList correlations = new ArrayList();

	public CorrelationsDef() {
		super();
		initCorrelations();
	}

	public CorrelationsDef(XMLDocument doc) {
		super(doc);
		initCorrelations();
	}

	private void initCorrelations() {
		setLocalName("correlations");
		childrenTags = new String[] { "correlation" };
	}

	public void addChild(XMLNode child) {
		if (child instanceof CorrelationDef) {
			super.addChild(1, child);
			correlations.add(child);
		} else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof CorrelationDef)
			correlations.remove(child);
		super.removeChild(child);
	}

	/**
	 * Returns a read-only snapshot.
	 */
	public Collection getCorrelations() {
		// The list is cloned before wrapping, so correlations added later do not show up in a
		// collection that was already handed out. With no correlations the result is empty.
		return Collections.unmodifiableCollection((ArrayList) correlations.clone());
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

package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * The parts of a message copied to variables, or the arguments of an invoke.
 */
public class LFromPartsDef extends BPELElement {
	static final long serialVersionUID = 1L;

	/**
	 * The fromPart children in document order, kept in step with the child nodes.
	 */
	private ArrayList fromParts = new ArrayList();

	public LFromPartsDef() {
		super();
		initFromParts();
	}

	public LFromPartsDef(XMLDocument doc) {
		super(doc);
		initFromParts();
	}

	private void initFromParts() {
		setLocalName("fromParts");
		childrenTags = new String[] { "fromPart" };
	}

	public void addChild(XMLNode child) {
		if (child instanceof LFromPartDef) {
			super.addChild(1, child);
			fromParts.add(child);
		} else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof LFromPartDef)
			fromParts.remove(child);
		super.removeChild(child);
	}

	/**
	 * Returns a read-only snapshot.
	 */
	public Collection getFromParts() {
		return Collections.unmodifiableCollection((ArrayList) fromParts.clone());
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

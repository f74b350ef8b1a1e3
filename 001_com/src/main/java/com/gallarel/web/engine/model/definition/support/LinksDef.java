/*
 * Models a links element; it overrides neither addChild nor removeChild, so its link children are
 * kept by the base class alone. accept wraps the base traversal in optional visits of this node.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * The links declared by a flow; its link children are plain child nodes.
 */
public class LinksDef extends BPELElement {
	static final long serialVersionUID = 1L;

	public LinksDef() {
		super();
		initLinks();
	}

	public LinksDef(XMLDocument doc) {
		super(doc);
		initLinks();
	}

	private void initLinks() {
		setLocalName("links");
		childrenTags = new String[] { "link" };
	}

	/**
	 * False from any of the up to three steps is returned immediately.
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

/*
 * Models a partnerLinks element. Each PartnerLinkDef given to addChild is added both to the child
 * list and to the partnerLinks list, and removeChild drops it from both. This lets
 * getPartnerLinkDef search by name without scanning other child nodes.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The partner links declared by a process or scope.
 */
public class PartnerLinksDef extends BPELElement {
	static final long serialVersionUID = 1L;

	/**
	 * The partnerLink children in document order, kept in step with the child nodes.
	 */
	private ArrayList partnerLinks = new ArrayList();

	public PartnerLinksDef() {
		super();
		initPartnerLinks();
	}

	public PartnerLinksDef(XMLDocument doc) {
		super(doc);
		initPartnerLinks();
	}

	private void initPartnerLinks() {
		setLocalName("partnerLinks");
		childrenTags = new String[] { "partnerLink" };
	}

	public void addChild(XMLNode child) {
		if (child instanceof PartnerLinkDef) {
			// Added through the two-argument base addChild with 1, then appended to the list, so
			// the list keeps the order of the addChild calls.
			super.addChild(1, child);
			partnerLinks.add(child);
		} else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof PartnerLinkDef)
			partnerLinks.remove(child);
		// Unlike in the other definitions, a partner link is also passed to the base class, so it
		// leaves the child list as well as the partnerLinks list.
		super.removeChild(child);
	}

	/**
	 * The first partner link with the name, or null.
	 */
	public PartnerLinkDef getPartnerLinkDef(String name) {
		Iterator iter = partnerLinks.iterator();
		while (iter.hasNext()) {
			PartnerLinkDef partnerLink = (PartnerLinkDef) iter.next();
			// A null name matches nothing and leads to null; when two links share a name, the one
			// added first is returned.
			if (name != null && name.equals(partnerLink.getName()))
				return partnerLink;
		}
		return null;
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

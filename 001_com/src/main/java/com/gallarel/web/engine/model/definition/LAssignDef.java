/*
 * Definition node for an assign activity. Copy children are kept twice: in the node's child
 * structure and in the copies list. addChild and removeChild update both so they stay in step.
 * getCopies hands out a snapshot of the list.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LCopyDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Copies data between variables, partner links and expressions, one copy after the other.
 */
public class LAssignDef extends LActivityDef {
	static final long serialVersionUID = 1L;

	/**
	 * The LCopyDef children in the order they were added.
	 */
	private ArrayList copies = new ArrayList();

	public LAssignDef() {
		super();
		// Both constructors run the same setup, so each way of building gives the same attributes
		// and child tags.
		initAssign();
	}

	public LAssignDef(XMLDocument ownerDoc) {
		super(ownerDoc);
		initAssign();
	}

	private void initAssign() {
		setLocalName("assign");
		// validate follows the eight standard attributes at index 8.
		xmlAttrs = new XMLAttribute[] { standardXmlAttrs[0], standardXmlAttrs[1], standardXmlAttrs[2], standardXmlAttrs[3],
				standardXmlAttrs[4], standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7],
				new XMLAttributeImpl("validate", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS) };
		// "copy" is the only child tag declared here.
		childrenTags = new String[] { "copy" };
	}

	public void addChild(XMLNode child) {
		if (child instanceof LCopyDef) {
			// The slot number is one more than the tag's position in childrenTags, as in the flow
			// and forEach definitions: "copy" is at position 0, so slot 1.
			super.addChild(1, child);
			copies.add(child);
		} else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		// Removing a child that is not a copy leaves the list as it is.
		copies.remove(child);
		super.removeChild(child);
	}

	/**
	 * Returns a read-only snapshot in document order.
	 */
	public Collection getCopies() {
		// Returns a clone, so later adds and removes don't change a view already handed out.
		return Collections.unmodifiableCollection((ArrayList) copies.clone());
	}

	public String getIcon() {
		return "assign";
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		// A visit returning false stops the walk before the children. After the children, a
		// parent-last visit decides the result.
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

/*
 * Models the invoke element. Its attributes are the eight standard ones shared from
 * standardXmlAttrs plus five of its own, read by index. addChild puts each catch at slot 2 and
 * onto the catches list, and sends the catchAll, toParts and fromParts to single fields through
 * their setters. Correlations and a compensationHandler stay plain children. removeChild mirrors
 * this routing, and accept runs the visitor over the node and its children.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LCatchAllDef;
import com.gallarel.web.engine.model.definition.support.LCatchDef;
import com.gallarel.web.engine.model.definition.support.LFromPartsDef;
import com.gallarel.web.engine.model.definition.support.LToPartsDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Calls an operation of a partner. The arguments come from fromParts, the result goes to toParts,
 * and its own catch and catchAll handlers take the faults of the call.
 */
public class LInvokeDef extends LActivityDef {
	static final long serialVersionUID = 1L;

	/**
	 * Holds every catch added, in the order received, alongside its place among the children.
	 */
	private ArrayList catches = new ArrayList();

	private LCatchAllDef catchAll;

	private LToPartsDef toParts;

	private LFromPartsDef fromParts;

	public LInvokeDef() {
		super();
		initInvoke();
	}

	public LInvokeDef(XMLDocument ownerDoc) {
		super(ownerDoc);
		initInvoke();
	}

	private void initInvoke() {
		setLocalName("invoke");
		// After the eight standard attributes: partnerLink 8, portType 9, operation 10,
		// inputVariable 11, outputVariable 12.
		xmlAttrs = new XMLAttribute[] { standardXmlAttrs[0], standardXmlAttrs[1], standardXmlAttrs[2], standardXmlAttrs[3],
				standardXmlAttrs[4], standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7],
				new XMLAttributeImpl("partnerLink", String.class, false, null),
				new XMLAttributeImpl("portType", String.class, true, null),
				new XMLAttributeImpl("operation", String.class, false, null),
				new XMLAttributeImpl("inputVariable", String.class, true, null),
				new XMLAttributeImpl("outputVariable", String.class, true, null) };
		// The slots passed to the superclass below are one-based places in this array: catch 2,
		// catchAll 3, toParts 5, fromParts 6.
		childrenTags = new String[] { "correlations", "catch", "catchAll", "compensationHandler", "toParts", "fromParts" };
	}

	public String getPartnerLink() {
		return xmlAttrs[8].getValue();
	}

	public String getPortType() {
		return xmlAttrs[9].getValue();
	}

	public String getOperation() {
		return xmlAttrs[10].getValue();
	}

	public void addChild(XMLNode child) {
		if (child instanceof LCatchDef) {
			// Each catch goes both into the children at slot 2 and onto catches; removeChild takes
			// it off both.
			super.addChild(2, child);
			catches.add(child);
		} else if (child instanceof LCatchAllDef)
			setCatchAll((LCatchAllDef) child);
		else if (child instanceof LToPartsDef)
			setToParts((LToPartsDef) child);
		else if (child instanceof LFromPartsDef)
			setFromParts((LFromPartsDef) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		// The last branch drops the node from catches as well as from the children; for a node
		// that isn't in catches, remove just returns false.
		if (child instanceof LCatchAllDef)
			setCatchAll(null);
		else if (child instanceof LToPartsDef)
			setToParts(null);
		else if (child instanceof LFromPartsDef)
			setFromParts(null);
		else {
			catches.remove(child);
			super.removeChild(child);
		}
	}

	/**
	 * Returns a read-only snapshot.
	 */
	public Collection getCatches() {
		// The clone is shallow, so the caller sees the catches as they were at the call, and later
		// changes to the invoke don't reach it.
		return Collections.unmodifiableCollection((ArrayList) catches.clone());
	}

	public LCatchAllDef getCatchAll() {
		return catchAll;
	}

	public void setCatchAll(LCatchAllDef catchAll) {
		// The superclass swap runs first, so if it throws, catchAll keeps its old value. A null,
		// as removeChild passes, clears the handler.
		super.replaceChild(3, this.catchAll, catchAll);
		this.catchAll = catchAll;
	}

	public LToPartsDef getToParts() {
		return toParts;
	}

	public void setToParts(LToPartsDef toParts) {
		super.replaceChild(5, this.toParts, toParts);
		this.toParts = toParts;
	}

	public LFromPartsDef getFromParts() {
		return fromParts;
	}

	public void setFromParts(LFromPartsDef fromParts) {
		super.replaceChild(6, this.fromParts, fromParts);
		this.fromParts = fromParts;
	}

	public String getIcon() {
		return "invoke";
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		// With parent-first traversal, a false visit skips the children and the parent-last visit.
		// Otherwise the children's result and then the parent-last visit decide the answer.
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

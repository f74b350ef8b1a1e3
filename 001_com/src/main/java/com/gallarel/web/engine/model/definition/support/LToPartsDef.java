/*
 * Keeps an ordered list of toPart children alongside the child storage inherited from BPELElement,
 * and every add, replace and remove updates both so their order matches. addChild and removeChild
 * send LToPartDef nodes to the typed methods and pass other nodes to the superclass. Mutators and
 * getToParts lock on this instance, while getToPart, getToPartsize and indexOfToPart do not.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class LToPartsDef extends BPELElement {
	static final long serialVersionUID = 8272305140523122706L;

	/**
	 * Mirrors the toPart children, so any change made through super.addChild directly would leave
	 * this list out of step.
	 */
	private ArrayList toParts = new ArrayList();

	public LToPartsDef() {
		super();
		initToParts();
	}

	public LToPartsDef(XMLDocument doc) {
		super(doc);
		initToParts();
	}

	private void initToParts() {
		this.setLocalName("toParts");

		childrenTags = new String[1];
		childrenTags[0] = "toPart";
	}

	public void addChild(XMLNode child) {
		if (child instanceof LToPartDef)
			addToPart((LToPartDef) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof LToPartDef)
			removeToPart((LToPartDef) child);
		else
			super.removeChild(child);
	}

	public LToPartDef getToPart(int index) {
		return (LToPartDef) toParts.get(index);
	}

	/**
	 * An index equal to the size appends, so with three parts setToPart(3, x) adds a fourth and
	 * setToPart(1, x) replaces the second. An index above the size fails in toParts.get before
	 * anything changes.
	 */
	public synchronized void setToPart(int index, LToPartDef value) {
		if (toParts.size() == index)
			addToPart(value);
		else {
			replaceChild(1, (LToPartDef) toParts.get(index), value);
			toParts.set(index, value);
		}
	}

	public int getToPartsize() {
		return toParts.size();
	}

	public synchronized void addToPart(LToPartDef value) {
		super.addChild(1, value);
		toParts.add(value);
	}

	/**
	 * Inserts before the element now at index, passing that element to the inherited addChild.
	 * With [a, b, c], addToPart(1, x) gives [a, x, b, c], and index 3 falls through to a plain
	 * append.
	 */
	public synchronized void addToPart(int index, LToPartDef value) {
		if (index < 0 || index > toParts.size())
			throw new ArrayIndexOutOfBoundsException(
					"Expected: 0 <= index <= " + toParts.size());
		if (index == toParts.size())
			addToPart(value);
		else {
			super.addChild(1, this.getToPart(index), value);
			toParts.add(index, value);
		}
	}

	/**
	 * Always removes index 0, so each pass goes through removeToPart and both stores shrink
	 * together.
	 */
	public synchronized void cleartoParts() {
		while (toParts.size() > 0)
			removeToPart(0);
	}

	public synchronized void removeToPart(int index) {
		removeToPart(this.getToPart(index));
	}

	/**
	 * The superclass removal runs even when value is not in the list. The result comes from
	 * ArrayList.remove: it is false if value is absent, and only the first equal entry is dropped.
	 */
	public synchronized boolean removeToPart(LToPartDef value) {
		super.removeChild(value);
		return toParts.remove(value);
	}

	public int indexOfToPart(XMLNode element) {
		return toParts.indexOf(element);
	}

	/**
	 * Returns a read-only view of a shallow copy, so later adds and removes do not show through
	 * it.
	 */
	public synchronized Collection getToParts() {
		return Collections.unmodifiableCollection((ArrayList) toParts.clone());
	}

	/**
	 * Visits this node before and/or after the inherited accept, as traverseParentFirst and
	 * traverseParentLast decide. The first false ends the walk and is returned.
	 */
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);

		if (traverseParentFirst(v)) {
			if (!v.visit(this))
				return false;
		}

		if (!super.accept(v))
			return false;

		if (traverseParentLast(v)) {
			if (!v.visit(this))
				return false;
		}

		return true;
	}

}

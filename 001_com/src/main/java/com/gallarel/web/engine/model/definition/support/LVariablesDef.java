/*
 * Keeps the variable children in an ordered list mirrored into the inherited child storage, and
 * updates both on every add, replace and remove. Besides lookup by index it offers lookup by name
 * through a linear scan. addChild and removeChild send LVariableDef nodes to the typed methods and
 * pass other nodes to the superclass, and the mutators lock on this instance.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class LVariablesDef extends BPELElement {
	static final long serialVersionUID = -760293955762859782L;

	/**
	 * Must stay in the same order as the inherited children, because index-based calls use this
	 * list to find the node to replace or insert before.
	 */
	private ArrayList variables = new ArrayList();

	public LVariablesDef() {
		super();
		initVariables();
	}

	public LVariablesDef(XMLDocument doc) {
		super(doc);
		initVariables();
	}

	private void initVariables() {
		this.setLocalName("variables");

		childrenTags = new String[1];
		childrenTags[0] = "variable";
	}

	public void addChild(XMLNode child) {
		if (child instanceof LVariableDef)
			addVariable((LVariableDef) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof LVariableDef)
			removeVariable((LVariableDef) child);
		else
			super.removeChild(child);
	}

	public LVariableDef getVariable(int index) {
		return (LVariableDef) variables.get(index);
	}

	/**
	 * Null, empty or all-blank names return null without scanning. Otherwise the first variable
	 * whose name equals the argument exactly is returned, so "a" does not match " a " and any
	 * later duplicate can't be reached by name.
	 */
	public LVariableDef getVariable(String name) {
		if (name == null || name.trim().length() == 0)
			return null;

		LVariableDef vDef;
		Iterator iter = variables.iterator();
		while (iter.hasNext()) {
			vDef = (LVariableDef) iter.next();
			if (name.equals(vDef.getName()))
				return vDef;
		}

		return null;
	}

	/**
	 * An index equal to the size appends; with two variables, setVariable(2, x) adds a third and
	 * setVariable(0, x) replaces the first. A larger index fails in variables.get.
	 */
	public synchronized void setVariable(int index, LVariableDef value) {
		if (variables.size() == index)
			addVariable(value);
		else {
			replaceChild(1, (LVariableDef) variables.get(index), value);
			variables.set(index, value);
		}
	}

	public int getVariableSize() {
		return variables.size();
	}

	public synchronized void addVariable(LVariableDef value) {
		super.addChild(1, value);
		variables.add(value);
	}

	/**
	 * With [a, b], addVariable(1, x) gives [a, x, b]. The range check runs first, so a bad index
	 * throws before either store changes.
	 */
	public synchronized void addVariable(int index, LVariableDef value) {
		if (index < 0 || index > variables.size())
			throw new ArrayIndexOutOfBoundsException(
					"Expected: 0 <= index <= " + variables.size());
		if (index == variables.size())
			addVariable(value);
		else {
			super.addChild(1, this.getVariable(index), value);
			variables.add(index, value);
		}
	}

	/**
	 * Removes index 0 repeatedly until the list is empty, keeping both stores in step.
	 */
	public synchronized void clearVariables() {
		while (variables.size() > 0)
			removeVariable(0);
	}

	/**
	 * Unlike removal by object, this drops exactly the entry at index, even when an equal variable
	 * appears earlier. A bad index fails in getVariable before anything changes.
	 */
	public synchronized void removeVariable(int index) {
		super.removeChild(this.getVariable(index));
		variables.remove(index);
	}

	/**
	 * The superclass removal runs even for an absent value, which then returns false.
	 */
	public synchronized boolean removeVariable(LVariableDef value) {
		super.removeChild(value);
		return variables.remove(value);
	}

	public int indexOfVariable(XMLNode element) {
		return variables.indexOf(element);
	}

	/**
	 * Returns a read-only view of a shallow copy, so it does not track later changes.
	 */
	public synchronized Collection getVariables() {
		return Collections.unmodifiableCollection((ArrayList) variables.clone());
	}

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

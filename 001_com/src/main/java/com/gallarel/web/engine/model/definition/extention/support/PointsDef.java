/*
 * Holds an ordered list of PointDef children under a "points" element. Each add or remove goes
 * both to the inherited child handling and to the local points list, so getPoint(i) matches the
 * order of point children. addChild and removeChild reroute PointDef nodes into that path, and the
 * mutators and getPoints lock on this instance.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class PointsDef extends BPELElement {
	static final long serialVersionUID = -760293955762859782L;

	/**
	 * Raw list of PointDef that the methods below keep in step with the inherited children.
	 */
	private ArrayList points = new ArrayList();

	// Constructors --------------------------------------------------
	/**
	 * 创建PointsDef实例.
	 */
	public PointsDef() {
		initPoints();
	}

	/**
	 * 创建PointsDef实例.
	 * 
	 * @param document
	 *            Owner document.
	 */
	public PointsDef(XMLDocument document) {
		super(document);
		initPoints();
	}

	private void initPoints() {
		setLocalName("points");
		childrenTags = new String[] { "point" };
	}

	/**
	 * Routing PointDef through addPoint keeps the list in step; any other node goes straight to
	 * the inherited handling.
	 */
	public void addChild(XMLNode child) {
		if (child instanceof PointDef)
			addPoint((PointDef)child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		if (child instanceof PointDef)
			removePoint((PointDef)child);
		else
			super.removeChild(child);
	}

	public PointDef getPoint(int i) {
		return (PointDef) points.get(i);
	}

	/**
	 * An index equal to the size appends: with 3 points, setPoint(3, p) adds a fourth. A smaller
	 * index swaps out the old point in both places, and a larger one fails in points.get.
	 */
	public synchronized void setPoint(int index, PointDef variable) {
		if (points.size() == index)
			this.addPoint(variable);
		else {
			replaceChild(1, (PointDef) points.get(index), variable);
			points.set(index, variable);
		}
	}

	public int getPointSize() {
		return points.size();
	}

	public synchronized void addPoint(PointDef point) {
		super.addChild(1, point);
		points.add(point);
	}

	/**
	 * Valid indexes run from 0 to size. With 2 points, index 2 appends; index 1 passes the current
	 * second point to the inherited addChild and puts the new one at position 1, shifting the old
	 * one to 2; index 3 throws.
	 */
	public synchronized void addPoint(int index, PointDef point) {
		if (index >= 0 && index <= points.size()) {
			if (index == points.size()) {
				addPoint(point);
			} else {
				super.addChild(1, getPoint(index), point);
				points.add(index, point);
			}
		} else {
			throw new ArrayIndexOutOfBoundsException("Expected: 0 <= index <= " + points.size());
		}
	}
	
	/**
	 * Always removes index 0, so the shrinking list never skips an element and ends empty.
	 */
	public synchronized void clearPoints(){
		while (points.size() > 0) {
			removePoint(0);
		}
	}
	
	public synchronized void removePoint(int i){
		super.removeChild(getPoint(i));
		points.remove(i);
	}
	
	/**
	 * The inherited removal runs even when the point is absent; the result reports only whether
	 * the list held it.
	 */
	public synchronized boolean removePoint(PointDef point){
		super.removeChild(point);
		return points.remove(point);
	}

	/**
	 * Matches by equals and returns -1 when the node is not in the list.
	 */
	public int indexOfPoint(XMLNode variable) {
		return points.indexOf(variable);
	}

	/**
	 * Returns a read-only copy, so later adds or removes don't show in a collection already handed
	 * out.
	 */
	public synchronized Collection getPoints() {
		return Collections.unmodifiableCollection(
				(ArrayList) this.points.clone());
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor bpelVisitor = morphVisitor(visitor);

		if (traverseParentFirst(bpelVisitor)) {
			if (!bpelVisitor.visit(this))
				return false;
		}

		if (!super.accept(bpelVisitor))
			return false;

		if (traverseParentLast(bpelVisitor)) {
			if (!bpelVisitor.visit(this))
				return false;
		}

		return true;
	}
}

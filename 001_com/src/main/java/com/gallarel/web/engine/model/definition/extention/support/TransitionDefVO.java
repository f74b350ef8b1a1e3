/*
 * Models a "transition" element that links two nodes through fromId and targetId, with a name, a
 * condition and its expression language, a priority and two flags, all stored as attributes in
 * xmlAttrs. It may own one "points" child, held in pointsDef. addChild and removeChild both route
 * that child through setPoints, which keeps it in step with the inherited children. The class also
 * implements LogicTransitionDef.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import com.gallarel.app.api.model.definition.LogicTransitionDef;
import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class TransitionDefVO extends BPELElement implements LogicTransitionDef{
	static final long serialVersionUID = -6858487069289567811L;

	/**
	 * The single PointsDef child, or null when there is none.
	 */
	private PointsDef pointsDef;

	// Constructors --------------------------------------------------
	/**
	 * 创建TransitionDefVO实例.
	 */
	public TransitionDefVO() {
		initTransition();
	}

	/**
	 * 创建TransitionDefVO实例.
	 *
	 * @param document
	 *            Owner document.
	 */
	public TransitionDefVO(XMLDocument document) {
		super(document);
		initTransition();
	}

	private void initTransition() {
		setLocalName("transition");

		// The accessors use each entry's position: id 0, name 1, condition 2, priority 3, fromId
		// 4, targetId 5, expressionLanguage 6, isGoBack 7, isOriginalExecutor 8. Reordering these
		// entries breaks the accessors.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("id", String.class, false, null),
				new XMLAttributeImpl("name", String.class, false, null),
				new XMLAttributeImpl("condition", String.class, false, null),
				new XMLAttributeImpl("priority", Integer.class, false, null),
				new XMLAttributeImpl("fromId", String.class, false, null),
				new XMLAttributeImpl("targetId", String.class, false, null),
				/** language of the condition expression **/
				new XMLAttributeImpl("expressionLanguage", String.class, false, null),
				new XMLAttributeImpl("isGoBack", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
				new XMLAttributeImpl("isOriginalExecutor", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS)
		};

		childrenTags = new String[] { "points" };
	}

	public String getId() {
		return xmlAttrs[0].getValue();
	}

	public void setId(String id) {
		this.setAttribute(0, id);
	}

	public void setId(String qName, String id) {
		this.setAttribute(0, qName, id);
	}

	public String getName() {
		return xmlAttrs[1].getValue();
	}

	public void setName(String name) {
		this.setAttribute(1, name);
	}

	public void setName(String qName, String name) {
		this.setAttribute(1, qName, name);
	}

	public String getCondition() {
		return xmlAttrs[2].getValue();
	}

	public void setCondition(String condition) {
		this.setAttribute(2, condition);
	}

	public void setCondition(String qName, String condition) {
		this.setAttribute(2, qName, condition);
	}

	/**
	 * priority is declared with Integer.class, but the accessors read and write it as a string.
	 */
	public String getPriority() {
		return xmlAttrs[3].getValue();
	}

	public void setPriority(String priority) {
		this.setAttribute(3, priority);
	}

	public void setPriority(String qName, String priority) {
		this.setAttribute(3, qName, priority);
	}

	public String getFromId() {
		return xmlAttrs[4].getValue();
	}

	public void setFromId(String fromId) {
		this.setAttribute(4, fromId);
	}

	public void setFromId(String qName, String fromId) {
		this.setAttribute(4, qName, fromId);
	}

	public String getTargetId() {
		return xmlAttrs[5].getValue();
	}

	public void setTargetId(String targetId) {
		this.setAttribute(5, targetId);
	}

	public void setTargetId(String qName, String targetId) {
		this.setAttribute(5, qName, targetId);
	}
	
	/** language of the condition expression **/
	public String getExpressionLanguage() {
		return xmlAttrs[6].getValue();
	}
	
	public void setExpressionLanguage(String expressionLanguage) {
		this.setAttribute(6, expressionLanguage);
	}
	
	public void setExpressionLanguage(String qName, String expressionLanguage) {
		this.setAttribute(6, qName, expressionLanguage);
	}
	
	/**
	 * Stores the raw string; this class does no conversion to boolean for either flag.
	 */
	public void setIsGoBack(String flag){
		this.setAttribute(7,flag);
	}
	
	public String getIsGoBack(){
		return xmlAttrs[7].getValue();
	}
	
	public void setIsOriginalExecutor(String flag){
		this.setAttribute(8,flag);
	}
	
	public String getIsOriginalExecutor(){
		return xmlAttrs[8].getValue();
	}

	public PointsDef getPoints() {
		return pointsDef;
	}

	/**
	 * Sending PointsDef to setPoints keeps pointsDef and the inherited children in step; other
	 * nodes go straight to the inherited handling.
	 */
	public void addChild(XMLNode child) {
		if (child instanceof PointsDef)
			setPoints((PointsDef)child);
		else
			super.addChild(child);
	}

	/**
	 * Any PointsDef argument clears the current points child, whether or not it is the same
	 * instance as pointsDef.
	 */
	public void removeChild(XMLNode child) {
		if (child instanceof PointsDef)
			setPoints(null);
		else
			super.removeChild(child);
	}

	/**
	 * replaceChild gets the old value before the field is overwritten, so it can locate the
	 * existing child. A null argument is how removeChild drops the child.
	 */
	public void setPoints(PointsDef pointsDef) {
		super.replaceChild(1, this.pointsDef, pointsDef);
		this.pointsDef = pointsDef;
	}

	/**
	 * Visits this element before and/or after the inherited traversal, and stops with false at the
	 * first visit that returns false.
	 */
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

/*
 * Models an "advancedProperties" element that carries five process-level settings as string
 * attributes. Each accessor indexes xmlAttrs by the position fixed in initContainer. The three
 * flag attributes each also have an is... method that turns the stored string into a boolean.
 */
package com.gallarel.web.engine.model.definition.extention.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class ProcessAdvancedPropertiesDef extends BPELElement {
	
	static final long serialVersionUID = -7538096301543646373L;

	public ProcessAdvancedPropertiesDef() {
		initContainer();
	}

	public ProcessAdvancedPropertiesDef(XMLDocument document) {
		super(document);
		initContainer();
	}

	private void initContainer() {
		setLocalName("advancedProperties");

		// Every accessor below hard-codes its slot in this array, for example postCondition is
		// read from index 3, so inserting an entry shifts all later accessors.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("isIncludeStartHumanTask", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS),
				new XMLAttributeImpl("processCompletePolicy", String.class, false, XMLAttribute.PROCESS_COMPLETE_POLICY_ENUM_VALS),
				new XMLAttributeImpl("isSetPostCondition", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS),
				new XMLAttributeImpl("postCondition", String.class, false, null),
				new XMLAttributeImpl("isTraceEnable", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS)
				};
	}

	public String getIsIncludeStartHumanTask() {
		return xmlAttrs[0].getValue();
	}
	
	/**
	 * Only the exact string "yes" counts as true; null, "Yes" or "true" all give false.
	 */
	public boolean isIncludeStartHumanTask(){
		return "yes".equals(xmlAttrs[0].getValue());
	}

	public void setIsIncludeStartHumanTask(String isIncludeStartHumanTask) {
		this.setAttribute(0, isIncludeStartHumanTask);		
	}
	
	/**
	 * ProcessCompletePolicy.stringToType can turn this string into a constant, and it maps null or
	 * empty to KEEP.
	 */
	public String getProcessCompletePolicy() {
		return xmlAttrs[1].getValue();
	}

	public void setProcessCompletePolicy(String policy) {
		this.setAttribute(1, policy);
	}
	
	public void setIsSetPostCondition(String isSetPostCondition) {
		this.setAttribute(2, isSetPostCondition);	
	}
	
	public String getIsSetPostCondition() {
		return xmlAttrs[2].getValue();
	}
	
	/**
	 * Same rule as isIncludeStartHumanTask, applied to slot 2: only "yes" is true.
	 */
	public boolean isSetPostCondition(){
		return "yes".equals(xmlAttrs[2].getValue());
	}
	
	public String getPostCondition() {
		return xmlAttrs[3].getValue();
	}

	public void setPostCondition(String postCondition) {
		this.setAttribute(3, postCondition);	
	}
	
	public String getIsTraceEnable(){
		return xmlAttrs[4].getValue();
	}
	
	/**
	 * Same "yes"-only rule, applied to slot 4.
	 */
	public boolean isTraceEnable(){
		return "yes".equals(xmlAttrs[4].getValue());
	}

	/**
	 * Visits this element before and/or after the inherited traversal, and returns false as soon
	 * as any visit does.
	 */
	public boolean accept(Visitor visitor) {
		BPELVisitor bpelVisitor = morphVisitor(visitor);

		if (traverseParentFirst(bpelVisitor)) {
			if (!bpelVisitor.visit(this)) {
				return false;
			}
		}

		if (!super.accept(bpelVisitor)) {
			return false;
		}

		if (traverseParentLast(bpelVisitor)) {
			if (!bpelVisitor.visit(this)) {
				return false;
			}
		}

		return true;
	}

}

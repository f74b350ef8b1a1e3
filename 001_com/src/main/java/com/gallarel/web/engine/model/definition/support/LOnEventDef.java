/*
 * Models an onEvent element as an in-memory node. Nine string attributes sit in a fixed array that
 * the getters and setters address by position. Three child slots hold a correlations, a fromParts
 * and an activity definition. addChild and removeChild send those types to typed setters, which
 * keep the base class's child list and the matching field in step, and every other node goes to
 * the base class. accept shows this node to a visitor around the base class's own traversal.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.PortType;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LOnEventDef extends BPELElement {

	static final long serialVersionUID = -1455722366802141757L;
	private CorrelationsDef correlations;
	private LFromPartsDef fromParts;
	private LActivityDef activity;
	
	public LOnEventDef() {
		super();
		initOnEvent();
	}
	
	public LOnEventDef(XMLDocument model) {
		super(model);
		initOnEvent();
	}

	/**
	 * Both constructors call this after the base constructor, so the attribute array and child tag
	 * list set here replace whatever the base set. The array order fixes each accessor's index,
	 * from id at 0 to messageExchange at 8, so inserting or reordering an entry shifts every later
	 * getter and setter.
	 */
	private void initOnEvent() {
		setLocalName("onEvent");
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("id", String.class, false, null),
				new XMLAttributeImpl("name", String.class, false, null),
				new XMLAttributeImpl("partnerLink", String.class, false, null),
				new XMLAttributeImpl("portType", String.class, false, null),
				new XMLAttributeImpl("operation", String.class, false, null),
				new XMLAttributeImpl("messageType", String.class, false, null),
				new XMLAttributeImpl("element", String.class, false, null),
				new XMLAttributeImpl("variable", String.class, false, null),
				new XMLAttributeImpl("messageExchange", String.class, false, null)
				};
		childrenTags = new String[] { "correlations", "fromParts", "activity" };
	}

	public String getId() {
		return xmlAttrs[0].getValue();
	}

	public void setId(String id) {
		setAttribute(0, id);
	}
	
	public String getName() {
		return xmlAttrs[1].getValue();
	}

	public void setName(String name) {
		setAttribute(1, name);
	}
	
	public String getPartnerLink() {
		return xmlAttrs[2].getValue();
	}

	public void setPartnerLink(String partnerLink) {
		setAttribute(2, partnerLink);
	}
	
	public String getPortType() {
		return xmlAttrs[3].getValue();
	}

	public void setPortType(String portType) {
		setAttribute(3, portType);
	}
	
	public String getOperation() {
		return xmlAttrs[4].getValue();
	}

	public void setOperation(String operation) {
		setAttribute(4, operation);
	}
	
	public String getMessageType() {
		return xmlAttrs[5].getValue();
	}

	public void setMessageType(String messageType) {
		setAttribute(5, messageType);
	}
	
	public String getElement() {
		return xmlAttrs[6].getValue();
	}

	public void setElement(String element) {
		setAttribute(6, element);
	}
	
	/**
	 * messageType (5) and element (6) come before variable, which puts variable at index 7 here
	 * and messageExchange at 8.
	 */
	public String getVariable() {
		return xmlAttrs[7].getValue();
	}

	public void setVariable(String variable) {
		setAttribute(7, variable);
	}
	
	public String getMessageExchange() {
		return xmlAttrs[8].getValue();
	}

	public void setMessageExchange(String messageExchange) {
		setAttribute(8, messageExchange);
	}
	
	@Override
	public void addChild(XMLNode child) {
		// A child of one of the three kinds replaces any earlier child of that kind instead of
		// being appended, because the setter swaps the slot.
		if (child instanceof CorrelationsDef) {
			setCorrelations((CorrelationsDef) child);
		} else if (child instanceof LFromPartsDef) {
			setFromParts((LFromPartsDef) child);
		} else if (child instanceof LActivityDef) {
			setActivity((LActivityDef) child);
		} else {
			super.addChild(child);
		}
	}

	/**
	 * For correlations, fromParts and activity the field is cleared whatever instance is passed,
	 * not only when it matches the stored one.
	 */
	@Override
	public void removeChild(XMLNode child) {
		if (child instanceof CorrelationsDef) {
			setCorrelations(null);
		} else if (child instanceof LFromPartsDef) {
			setFromParts(null);
		} else if (child instanceof LActivityDef) {
			setActivity(null);
		} else {
			super.removeChild(child);
		}
	}

	public CorrelationsDef getCorrelations() {
		return correlations;
	}

	public void setCorrelations(CorrelationsDef correlations) {
		// The base call runs before the field assignment so that it receives the child currently
		// stored as the one being replaced. Passing null clears the slot. In this class slots 1, 2
		// and 3 hold correlations, fromParts and activity.
		super.replaceChild(1, this.correlations, correlations);
		this.correlations = correlations;
	}

	public LActivityDef getActivity() {
		return activity;
	}

	public void setActivity(LActivityDef activity) {
		super.replaceChild(3, this.activity, activity);
		this.activity = activity;
	}

	public LFromPartsDef getFromParts() {
		return fromParts;
	}

	public void setFromParts(LFromPartsDef fromParts) {
		super.replaceChild(2, this.fromParts, fromParts);
		this.fromParts = fromParts;
	}
	
	public PortType getPortTypeAsObject() {
		// not resolved; always null
		PortType ptype = null;

		return ptype;
	}
	
	@Override
	public boolean accept(Visitor v) {
        boolean result = true;

        // Every step below uses the BPELVisitor that morphVisitor returns.
        BPELVisitor visitor = morphVisitor(v);
        
        // visit parent first
        if ( traverseParentFirst(visitor) )
        	if (!visitor.visit(this))
        		return false;
        
        result = super.accept(visitor);
        if (!result)
            return false;

        // visit parent ... end
        if ( traverseParentLast(visitor) )
        	if (!visitor.visit(this))
        		return false;
        
        return true;
    }
	
}

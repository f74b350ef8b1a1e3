package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;

/**
 * Base of every activity, and the model of the generic "activity" element. Each instance builds
 * its own eight standard attributes, which the subclasses copy to slots 0 to 7 of their xmlAttrs:
 * 0 id, 1 name, 2 suppressJoinFailure, 3 joinCondition, 4 subject, 5 transitionRef, 6 x, 7 y.
 */
public class LActivityDef extends BPELElement {
	static final long serialVersionUID = 1L;

	protected XMLAttribute[] standardXmlAttrs;

	public LActivityDef() {
		super();
		initActivity();
	}

	public LActivityDef(XMLDocument document) {
		super(document);
		initActivity();
	}

	private void initActivity() {
		setLocalName("activity");
		standardXmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("id", String.class, false, null),
				new XMLAttributeImpl("name", String.class, true, null),
				new XMLAttributeImpl("suppressJoinFailure", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS),
				new XMLAttributeImpl("joinCondition", String.class, true, null),
				new XMLAttributeImpl("subject", String.class, true, null),
				new XMLAttributeImpl("transitionRef", String.class, true, null),
				new XMLAttributeImpl("x", String.class, true, null),
				new XMLAttributeImpl("y", String.class, true, null) };
		xmlAttrs = standardXmlAttrs;
	}

	public String getID() {
		return standardXmlAttrs[0].getValue();
	}

	public String getName() {
		return standardXmlAttrs[1].getValue();
	}

	public String getJoinCondition() {
		return standardXmlAttrs[3].getValue();
	}

	public String getSubject() {
		return standardXmlAttrs[4].getValue();
	}

	public String getTransitionRef() {
		return standardXmlAttrs[5].getValue();
	}

	public String getIcon() {
		return "";
	}
}

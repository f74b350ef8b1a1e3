/*
 * Models a for element that holds a duration expression as a text child, with valueType and
 * expressionLanguage attributes. It keeps no typed field for the text, so text children are
 * handled by the base class alone.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * The duration of a wait or an onAlarm; the duration expression is its text child.
 */
public class LForDef extends BPELElement {
	static final long serialVersionUID = 1L;

	public LForDef() {
		super();
		initForDef();
	}

	public LForDef(XMLDocument doc) {
		super(doc);
		initForDef();
	}

	private void initForDef() {
		setLocalName("for");
		// 0 valueType, 1 expressionLanguage, as in until.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("valueType", String.class, false, XMLAttribute.ASSIGTYPE_ENUM_VALS),
				new XMLAttributeImpl("expressionLanguage", String.class, false, null) };
		childrenTags = new String[] { "#text" };
	}

	/**
	 * When the parent-first visit returns false, the base accept is skipped and false is returned.
	 */
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

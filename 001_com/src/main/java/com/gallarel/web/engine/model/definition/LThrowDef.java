/*
 * Models a throw activity that declares no child tags here and adds faultName at position 8 and
 * faultVariable at position 9 after the eight standard attributes. Each attribute has a plain
 * setter and one that also takes a qName, and accept uses the same visit-before-or-after pattern
 * as the other definitions.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LThrowDef extends LActivityDef
{
	static final long serialVersionUID = -1002701284647662364L;

	public LThrowDef()
	{
		super();
		initThrow();
	}

	public LThrowDef(XMLDocument d)
	{
		super(d);
		initThrow();
	}

	private void initThrow()
	{
		setLocalName("throw");
		xmlAttrs = new XMLAttribute[] { standardXmlAttrs[0], standardXmlAttrs[1], standardXmlAttrs[2], standardXmlAttrs[3],
				standardXmlAttrs[4], standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7],
				new XMLAttributeImpl("faultName", String.class, false, null), new XMLAttributeImpl("faultVariable", String.class, true, null) };
	}

	public String getFaultName()
	{
		return xmlAttrs[8].getValue();
	}

	public void setFaultName(String faultName)
	{
		setAttribute(8, faultName);
	}

	/**
	 * This form passes the qName along with the value to the three-argument setAttribute for
	 * position 8; the faultVariable form below does the same for position 9.
	 */
	public void setFaultName(String qName, String faultName)
	{
		setAttribute(8, qName, faultName);
	}

	public String getFaultVariable()
	{
		return xmlAttrs[9].getValue();
	}

	public void setFaultVariable(String faultVariable)
	{
		setAttribute(9, faultVariable);
	}

	public void setFaultVariable(String qName, String faultVariable)
	{
		setAttribute(9, qName, faultVariable);
	}

	public String getIcon()
	{
		return "throw";
	}

	/**
	 * Any false from the visitor or from the parent's walk stops the traversal and is returned.
	 */
	public boolean accept(Visitor w)
	{
		BPELVisitor v = morphVisitor(w);
		if (traverseParentFirst(v))
			if (!v.visit(this))
				return false;

		if (!super.accept(v))
			return false;

		if (traverseParentLast(v))
			if (!v.visit(this))
				return false;

		return true;
	}
}

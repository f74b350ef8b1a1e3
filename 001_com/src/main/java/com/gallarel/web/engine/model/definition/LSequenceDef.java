/*
 * Models a sequence element whose only child tag is activity, with attributes kept at fixed
 * positions in xmlAttrs and activity children routed to the inherited activity methods. Both
 * constructors run initSequence to set the tag name and attribute layout, and accept lets a
 * visitor see the sequence before or after its children. The isTop flag is a plain field, not an
 * XML attribute.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.MultipleActivityHolder;
import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.MultipleActivityHolderDef;
import com.gallarel.web.engine.model.definition.support.OrientationType;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;
import com.gallarel.web.engine.util.CommonUtil;

public class LSequenceDef extends MultipleActivityHolderDef implements MultipleActivityHolder
{
	static final long serialVersionUID = -3897329536014069456L;

	public LSequenceDef()
	{
		super();
		initSequence();
	}

	public LSequenceDef(XMLDocument d)
	{
		super(d);
		initSequence();
	}

	private void initSequence()
	{
		setLocalName("sequence");
		// After the eight standard attributes come innerTransitionRef 8, orientation 9, width 10
		// and height 11; the accessors below depend on this order, and no orientation default is
		// set here.
		xmlAttrs = new XMLAttribute[] { standardXmlAttrs[0], standardXmlAttrs[1],
				standardXmlAttrs[2], standardXmlAttrs[3], standardXmlAttrs[4],
				standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7],
				new XMLAttributeImpl("innerTransitionRef", String.class, false, null),
				new XMLAttributeImpl("orientation", String.class, false, XMLAttribute.ORIENTATION_ENUM_VALS), new XMLAttributeImpl("width", String.class, false, null),
				new XMLAttributeImpl("height", String.class, false, null), };

		childrenTags = new String[] { "activity" };
	}

	public String getInnerTransitionRef()
	{
		return xmlAttrs[8].getValue();
	}

	public void setInnerTransitionRef(String transitionRef)
	{
		setAttribute(8, transitionRef);
	}

	public String getOrientaion()
	{
		return xmlAttrs[9].getValue();
	}

	public OrientationType getOrientaionObj()
	{
		// A missing orientation is filled in as landscape before conversion, so this getter can
		// write to the attribute.
		if (CommonUtil.isNullOrEmpty(xmlAttrs[9].getValue()))
		{
			setOrientation("landscape");
		}
		System.out.println("orientation been called");
		return OrientationType.stringToType(xmlAttrs[9].getValue());
	}

	public void setOrientation(String orientation)
	{
		setAttribute(9, orientation);
	}

	public String getWidth()
	{
		return xmlAttrs[10].getValue();
	}

	public void setWidth(String value)
	{
		setAttribute(10, value);
	}

	public String getHeight()
	{
		return xmlAttrs[11].getValue();
	}

	public void setHeigth(String value)
	{
		setAttribute(11, value);
	}

	/**
	 * Only LActivityDef children go to the activity methods; anything else is handed to the parent
	 * class.
	 */
	public void addChild(XMLNode c)
	{
		if (c instanceof LActivityDef)
			addActivity((LActivityDef) c);
		else
			super.addChild(c);
	}

	public void removeChild(XMLNode c)
	{
		if (c instanceof LActivityDef)
			removeActivity((LActivityDef) c);
		else
			super.removeChild(c);
	}

	public String getIcon()
	{
		return "sequence";
	}

	/**
	 * Any false from the visitor or from the parent's walk over the children ends the traversal
	 * and is returned.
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

	public boolean isTop()
	{
		return isTop;
	}

	public void setTop(boolean isTop)
	{
		this.isTop = isTop;
	}

	private boolean isTop = false;
}

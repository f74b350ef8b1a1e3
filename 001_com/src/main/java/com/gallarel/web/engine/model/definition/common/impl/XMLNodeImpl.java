package com.gallarel.web.engine.model.definition.common.impl;

import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.ParentChildrenParentVisitor;
import com.gallarel.web.engine.model.definition.visitor.ParentChildrenVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * Base of every node: its names, its value and its parent.
 */
public abstract class XMLNodeImpl implements XMLNode
{
	static final long serialVersionUID = 1L;

	private String localName;
	private String qualifiedName;
	private String value;
	private XMLNode parent;

	public String getLocalName()
	{
		return localName;
	}

	public void setLocalName(String localName)
	{
		this.localName = localName;
	}

	public String getQualifiedName()
	{
		return qualifiedName;
	}

	public void setQualifiedName(String qualifiedName)
	{
		this.qualifiedName = qualifiedName;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public XMLNode getParent()
	{
		return parent;
	}

	public void setParent(XMLNode parent)
	{
		this.parent = parent;
	}

	/**
	 * A ParentChildrenVisitor sees the parent before its children only; a
	 * ParentChildrenParentVisitor sees it before and after them; any other visitor after them only.
	 */
	protected boolean traverseParentFirst(Visitor visitor)
	{
		return visitor instanceof ParentChildrenVisitor || visitor instanceof ParentChildrenParentVisitor;
	}

	protected boolean traverseParentLast(Visitor visitor)
	{
		return !(visitor instanceof ParentChildrenVisitor);
	}
}

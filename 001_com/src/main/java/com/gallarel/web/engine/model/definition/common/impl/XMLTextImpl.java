/*
 * Models a text node whose local and qualified names are fixed to "#text" and whose content is the
 * node value. A flag records whether it is in CDATA form, and accept hands the node to a
 * TextVisitor.
 */
package com.gallarel.web.engine.model.definition.common.impl;

import com.gallarel.web.engine.model.definition.common.XMLText;
import com.gallarel.web.engine.model.definition.visitor.TextVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class XMLTextImpl extends XMLNodeImpl implements XMLText
{
	static final long serialVersionUID = 8806433573909216357L;

	/**
	 * Defaults to false and is only stored and returned here, with no effect on the value.
	 */
	private boolean cdataForm;

	/**
	 * 注意：使用该构造实例化之后，请务必调用{@link #setValue(String)}设置该节点的值。
	 */
	public XMLTextImpl()
	{
		initText();
		setValue("");
	}
	
	public XMLTextImpl(String value)
	{
		initText();
		setValue(value);
	}

	private void initText()
    {
		setLocalName("#text");
		setQualifiedName("#text");
    }

	public boolean isCDATAForm()
	{
		return cdataForm;
	}

	public void setCDATAForm(boolean cdata)
	{
		cdataForm = cdata;
	}

	public boolean accept(Visitor visitor)
	{
		TextVisitor textvisitor = (TextVisitor)visitor;
		return textvisitor.visit(this);
	}
}

package com.gallarel.web.engine.model.definition.common.impl;

import com.gallarel.web.engine.model.definition.common.XMLComment;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * A comment node. Its text is the node value; a comment is never written as CDATA.
 */
public class XMLCommentImpl extends XMLNodeImpl implements XMLComment
{
	static final long serialVersionUID = 1L;

	public XMLCommentImpl()
	{
		setLocalName(TAG);
		setQualifiedName(TAG);
		setValue("");
	}

	public boolean isCDATAForm()
	{
		return false;
	}

	public void setCDATAForm(boolean cdata)
	{
	}

	/**
	 * No visitor type handles comments, so they are passed over.
	 */
	public boolean accept(Visitor visitor)
	{
		return true;
	}
}

package com.gallarel.web.engine.model.definition.common.impl;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * One named, typed attribute slot of an element. The name is kept as the local name, the text as
 * the value.
 */
public class XMLAttributeImpl extends XMLNodeImpl implements XMLAttribute
{
	static final long serialVersionUID = 1L;

	private Class type;
	private boolean optional;
	private String[] enumValues;

	public XMLAttributeImpl(String name, Class type, boolean optional, String[] enumValues)
	{
		setLocalName(name);
		setQualifiedName(name);
		this.type = type;
		this.optional = optional;
		this.enumValues = enumValues;
	}

	public boolean isOptional()
	{
		return optional;
	}

	public void setOptional(boolean optional)
	{
		this.optional = optional;
	}

	public String[] getEnumValues()
	{
		return enumValues;
	}

	public void setEnumValues(String[] enumValues)
	{
		this.enumValues = enumValues;
	}

	/**
	 * Any value is in a free-form attribute, one without a list of values.
	 */
	public boolean isInEnumValues(String value)
	{
		if (enumValues == null)
			return true;
		for (int i = 0; i < enumValues.length; i++)
		{
			if (enumValues[i].equals(value))
				return true;
		}
		return false;
	}

	public Class getType()
	{
		return type;
	}

	public void setType(Class type)
	{
		this.type = type;
	}

	public boolean accept(Visitor visitor)
	{
		return true;
	}
}

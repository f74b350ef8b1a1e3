package com.gallarel.web.engine.model.definition.common.impl;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLElement;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every element. Attributes sit in fixed slots of xmlAttrs. Children are kept in the order
 * they were added, which is document order for a parsed file; the slot numbers that the typed
 * setters pass name the tag in childrenTags and do not reorder anything.
 */
public class XMLElementImpl extends XMLNodeImpl implements XMLElement
{
	static final long serialVersionUID = 1L;

	protected XMLAttribute[] xmlAttrs;
	protected String[] childrenTags;
	protected String owningNamespace;
	protected String owningNamespacePrefix;
	protected boolean qNameExplicitlySet;

	private XMLDocument ownerDocument;
	private String namespace;
	private String qualifiedPrefix;
	private Map namespaces = new LinkedHashMap();
	private List children = new ArrayList();

	public XMLElementImpl()
	{
	}

	public XMLElementImpl(XMLDocument owner)
	{
		ownerDocument = owner;
	}

	public XMLDocument getOwnerDocument()
	{
		return ownerDocument;
	}

	public void setOwnerDocument(XMLDocument document)
	{
		ownerDocument = document;
	}

	/**
	 * The name set with setQualifiedName(String), else prefix:localName after
	 * setQualifiedName(namespace, prefix), else the local name.
	 */
	public String getQualifiedName()
	{
		if (qNameExplicitlySet)
			return super.getQualifiedName();
		if (qualifiedPrefix != null)
			return qualifiedPrefix + ":" + getLocalName();
		return getLocalName();
	}

	public void setQualifiedName(String qName)
	{
		super.setQualifiedName(qName);
		qNameExplicitlySet = true;
	}

	/**
	 * Qualifies the element with the prefix, binding the prefix to the namespace here when no
	 * binding is in scope.
	 */
	public void setQualifiedName(String namespace, String prefix)
	{
		qualifiedPrefix = prefix;
		if (getNamespace(prefix) == null)
			setNamespace(prefix, namespace);
	}

	public String getNamespace()
	{
		return namespace;
	}

	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	public String getNamespace(String prefix)
	{
		String ns = (String) namespaces.get(prefix);
		if (ns == null && getParent() instanceof XMLElement)
			ns = ((XMLElement) getParent()).getNamespace(prefix);
		return ns;
	}

	public void setNamespace(String prefix, String namespace)
	{
		namespaces.put(prefix, namespace);
	}

	public Map getNamespaces()
	{
		return namespaces;
	}

	public XMLAttribute[] getAttributes()
	{
		return xmlAttrs;
	}

	/**
	 * Stores the value as given; no check against the attribute's list of values is made.
	 */
	public void setAttribute(int index, String value)
	{
		xmlAttrs[index].setValue(value);
	}

	/**
	 * The attribute keeps its own unqualified name, so only the value is stored.
	 */
	public void setAttribute(int index, String qNameOrNamespace, String value)
	{
		setAttribute(index, value);
	}

	public List getChildren()
	{
		return Collections.unmodifiableList(children);
	}

	public boolean hasChildren()
	{
		return !getChildren().isEmpty();
	}

	/**
	 * Appends the node. A null node, or one that is already a child, is left as it is.
	 */
	public void addChild(XMLNode child)
	{
		append(child);
	}

	public void addChild(int slot, XMLNode child)
	{
		append(child);
	}

	/**
	 * Inserts the node before the given child, or appends it when that is not a child.
	 */
	public void addChild(int slot, XMLNode before, XMLNode child)
	{
		if (child == null || children.contains(child))
			return;
		int index = children.indexOf(before);
		if (index < 0)
			children.add(child);
		else
			children.add(index, child);
		child.setParent(this);
	}

	public void removeChild(XMLNode child)
	{
		if (children.remove(child))
			child.setParent(null);
	}

	public void replaceChild(int slot, XMLNode oldChild, XMLNode newChild)
	{
		replaceChild(oldChild, newChild);
	}

	/**
	 * Puts the new node in the old one's place. When the old node is not a child the new one is
	 * appended; when the new one is null the old one is removed.
	 */
	public void replaceChild(XMLNode oldChild, XMLNode newChild)
	{
		int index = oldChild == null ? -1 : children.indexOf(oldChild);
		if (index < 0)
		{
			append(newChild);
			return;
		}
		oldChild.setParent(null);
		if (newChild == null)
		{
			children.remove(index);
			return;
		}
		children.set(index, newChild);
		newChild.setParent(this);
	}

	private void append(XMLNode child)
	{
		if (child == null || children.contains(child))
			return;
		children.add(child);
		child.setParent(this);
	}

	/**
	 * Walks the children in order; a false from any of them stops the walk.
	 */
	public boolean accept(Visitor visitor)
	{
		Object[] nodes = getChildren().toArray();
		for (int i = 0; i < nodes.length; i++)
		{
			if (!((XMLNode) nodes[i]).accept(visitor))
				return false;
		}
		return true;
	}
}

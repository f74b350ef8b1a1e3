/*
 * Holds a document as three separate parts: processing instructions in their own list, other
 * top-level nodes in the inherited child list, and the root element in a field. A map of imported
 * documents, keyed by namespace, sits beside them. getChildren joins the three parts on each call,
 * and reset empties all of them along with the namespace declarations.
 */
package com.gallarel.web.engine.model.definition.common.impl;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLElement;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.XMLProcessingInstruction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeListener;

/**
 * A document: its processing instructions, its other top-level nodes (comments) and its root
 * element, which getChildren lists in that order.
 */
public class XMLDocumentImpl extends XMLElementImpl implements XMLDocument
{
	static final long serialVersionUID = 1L;

	protected XMLElement rootElement;

	private List processingInstructions = new ArrayList();
	private Map importedDocuments = new HashMap();

	public XMLDocumentImpl()
	{
		super();
	}

	public void reset()
	{
		// The children are copied to an array first, because the inherited list is a view of the
		// live one, and removing nodes while iterating it would fail.
		Object[] nodes = super.getChildren().toArray();
		for (int i = 0; i < nodes.length; i++)
			super.removeChild((XMLNode) nodes[i]);
		processingInstructions.clear();
		// Going through setDocumentElement clears the old root's parent link as well as the field.
		setDocumentElement(null);
		getNamespaces().clear();
		importedDocuments.clear();
	}

	public void addProcessingInstruction(XMLProcessingInstruction instruction)
	{
		processingInstructions.add(instruction);
		instruction.setParent(this);
	}

	public void removeProcessingInstruction(XMLProcessingInstruction instruction)
	{
		if (processingInstructions.remove(instruction))
			instruction.setParent(null);
	}

	public XMLElement getDocumentElement()
	{
		return rootElement;
	}

	public void setDocumentElement(XMLElement element)
	{
		// The previous root is detached before the field changes, so passing null only detaches
		// it.
		if (rootElement != null)
			rootElement.setParent(null);
		rootElement = element;
		if (element != null)
		{
			element.setParent(this);
			element.setOwnerDocument(this);
		}
	}

	public List getChildren()
	{
		// A new list is built on each call, in the order instructions, other nodes, root. For
		// example, two instructions, one comment and a root give four nodes.
		List nodes = new ArrayList(processingInstructions);
		nodes.addAll(super.getChildren());
		if (rootElement != null)
			nodes.add(rootElement);
		return nodes;
	}

	public XMLDocument getImportedDocument(String namespace)
	{
		return (XMLDocument) importedDocuments.get(namespace);
	}

	public void setImportedDocument(String namespace, XMLDocument document)
	{
		importedDocuments.put(namespace, document);
	}

	/**
	 * A plain document knows no element names; subclasses map names to node classes.
	 */
	public XMLNode createXmlNode(String localName)
	{
		return null;
	}

	public void addChangeListener(ChangeListener listener)
	{
	}

	public void removeChangeListener(ChangeListener listener)
	{
	}
}

/*
 * Serializes an LBPELDocument to XML by walking its node tree and feeding SAX events to an
 * identity TransformerHandler. prepare must run first: it wraps the Writer in a SAXWriterSupport
 * and reads the declaration and indent flags. visit(LBPELDocument) then builds the handler, writes
 * every child of the document recursively through write, and returns false so that no visitor
 * traversal follows. The other visit methods only return true; all output comes from the recursive
 * write.
 */
package com.gallarel.web.engine.model.definition.visitor;

import com.gallarel.web.engine.model.definition.LBPELDocument;
import com.gallarel.web.engine.model.definition.common.EInsightModelException;
import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLComment;
import com.gallarel.web.engine.model.definition.common.XMLElement;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.XMLProcessingInstruction;
import com.gallarel.web.engine.model.definition.common.XMLText;

import java.io.BufferedWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes the document it visits first as XML: its processing instructions and comments, then the
 * root element with its namespace declarations, its attributes that hold a value and its children
 * in order. The writer is wrapped in a buffer that the caller closes.
 */
public class SAXWriteVisitor implements BPELVisitor, TextVisitor, ProcessingInstructionVisitor, ParentChildrenVisitor {
	private VisitorService visitorService;
	private VisitorSupport visitorSupport;

	/**
	 * Set by prepare and read when visit configures the transformer.
	 */
	private boolean xmlDeclaration;
	private boolean indent;
	/**
	 * Created anew on each visit(LBPELDocument) and used by write for every node.
	 */
	private TransformerHandler handler;

	public VisitorService getVisitorService() {
		return visitorService;
	}

	public void setVisitorService(VisitorService service) {
		visitorService = service;
	}

	public VisitorSupport getVisitorSupport() {
		return visitorSupport;
	}

	public void setVisitorSupport(VisitorSupport support) {
		visitorSupport = support;
	}

	/**
	 * params: the Writer, then whether to write the XML declaration and whether to indent.
	 */
	public void prepare(Object[] params) {
		// params[1] and params[2] must be Boolean objects; null or any other type fails on the
		// cast or the unboxing.
		visitorSupport = new SAXWriterSupport(new BufferedWriter((Writer) params[0]));
		xmlDeclaration = ((Boolean) params[1]).booleanValue();
		indent = ((Boolean) params[2]).booleanValue();
	}

	/**
	 * Writes the whole document, then returns false: nothing is left to visit.
	 */
	public boolean visit(LBPELDocument doc) {
		try {
			// The cast holds only when the platform's TransformerFactory is a
			// SAXTransformerFactory, as the default JAXP factory is.
			handler = ((SAXTransformerFactory) TransformerFactory.newInstance()).newTransformerHandler();
			// The property is the inverse of the flag: xmlDeclaration set to true gives no, so the
			// declaration is written.
			handler.getTransformer().setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, xmlDeclaration ? "no" : "yes");
			handler.getTransformer().setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
			// The result is set before startDocument, as a TransformerHandler requires.
			handler.setResult(new StreamResult(((SAXWriterSupport) visitorSupport).getBufferWrite()));
			handler.startDocument();
			// Only the document's children are written, so the document node itself emits no
			// element; processing instructions and comments ahead of the root come out in list
			// order.
			writeChildren(doc);
			handler.endDocument();
		} catch (SAXException e) {
			throw new EInsightModelException(e);
		} catch (TransformerConfigurationException e) {
			throw new EInsightModelException(e);
		}
		// SAX and configuration errors are wrapped in EInsightModelException above; returning
		// false tells the caller's traversal to stop.
		return false;
	}

	public boolean visit(XMLElement element) {
		return true;
	}

	public boolean visit(XMLText t) {
		return true;
	}

	public boolean visit(XMLProcessingInstruction p) {
		return true;
	}

	private void writeChildren(XMLElement element) throws SAXException {
		// Writes depth-first: each child is written in full, subtree included, before the next
		// one.
		Iterator iter = element.getChildren().iterator();
		while (iter.hasNext())
			write((XMLNode) iter.next());
	}

	private void write(XMLNode node) throws SAXException {
		if (node instanceof XMLElement) {
			XMLElement element = (XMLElement) node;
			// Prefix mappings are started before startElement so that the handler emits them as
			// xmlns declarations on this element.
			Iterator iter = element.getNamespaces().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry declaration = (Map.Entry) iter.next();
				handler.startPrefixMapping((String) declaration.getKey(), (String) declaration.getValue());
			}
			AttributesImpl attributes = new AttributesImpl();
			XMLAttribute[] slots = element.getAttributes();
			for (int i = 0; slots != null && i < slots.length; i++) {
				// Slots whose value is null are left out; for example, a copy with only
				// keepSrcElementName set writes just that attribute, with no namespace URI.
				if (slots[i].getValue() != null)
					attributes.addAttribute("", slots[i].getLocalName(), slots[i].getLocalName(), "CDATA", slots[i].getValue());
			}
			// A null namespace becomes the empty URI, which SAX reads as no namespace.
			String namespace = element.getNamespace() == null ? "" : element.getNamespace();
			handler.startElement(namespace, element.getLocalName(), element.getQualifiedName(), attributes);
			writeChildren(element);
			handler.endElement(namespace, element.getLocalName(), element.getQualifiedName());
			// Mappings are ended after endElement, so they stay in scope for the element's whole
			// subtree.
			iter = element.getNamespaces().keySet().iterator();
			while (iter.hasNext())
				handler.endPrefixMapping((String) iter.next());
		} else if (node instanceof XMLProcessingInstruction) {
			XMLProcessingInstruction instruction = (XMLProcessingInstruction) node;
			handler.processingInstruction(instruction.getTarget(), instruction.getData());
		} else if (node instanceof XMLComment) {
			// Comments are tested ahead of text, so a node of both types is written as a comment.
			char[] comment = node.getValue().toCharArray();
			handler.comment(comment, 0, comment.length);
		} else if (node instanceof XMLText) {
			XMLText text = (XMLText) node;
			// The text value must not be null, or toCharArray throws here.
			char[] value = text.getValue().toCharArray();
			// CDATA-form text is wrapped in startCDATA and endCDATA so the handler writes a CDATA
			// section instead of escaping the characters.
			if (text.isCDATAForm())
				handler.startCDATA();
			handler.characters(value, 0, value.length);
			if (text.isCDATAForm())
				handler.endCDATA();
		}
	}
}

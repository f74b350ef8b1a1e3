package com.gallarel.web.engine.model.definition.visitor;

import com.gallarel.web.engine.model.definition.LBPELDocument;
import com.gallarel.web.engine.model.definition.LProcessDefVO;
import com.gallarel.web.engine.model.definition.common.EInsightModelException;
import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLCharacterData;
import com.gallarel.web.engine.model.definition.common.XMLElement;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.XMLProcessingInstruction;
import com.gallarel.web.engine.model.definition.common.XMLText;
import com.gallarel.web.engine.model.definition.common.impl.XMLProcessingInstructionImpl;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Reads a definition file into the document it visits first. Each element becomes the node that
 * the document creates for its local name and is handed to its parent's addChild, which routes
 * it; an element with a name the document does not know is skipped with all its content. The
 * attributes fill the node's slots of the same name. Text that is not only white space, CDATA
 * sections, comments and processing instructions become child nodes in document order.
 */
public class SAXParseVisitor extends DefaultHandler2 implements BPELVisitor, TextVisitor, ProcessingInstructionVisitor,
		ParentChildrenVisitor {
	private VisitorService visitorService;
	private VisitorSupport visitorSupport;

	private Reader reader;
	private LBPELDocument document;
	/**
	 * The open elements, innermost first; the document is at the bottom.
	 */
	private LinkedList openNodes = new LinkedList();
	private Map pendingNamespaces = new LinkedHashMap();
	private StringBuilder text = new StringBuilder();
	private boolean cdata;
	private int skippedDepth;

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
	 * params[0] is the Reader over the file.
	 */
	public void prepare(Object[] params) {
		reader = (Reader) params[0];
	}

	/**
	 * Parses the whole file, then returns false: the tree is built, nothing is left to visit.
	 */
	public boolean visit(LBPELDocument doc) {
		document = doc;
		openNodes.addFirst(doc);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();
			parser.setProperty("http://xml.org/sax/properties/lexical-handler", this);
			parser.parse(new InputSource(reader), this);
		} catch (SAXException e) {
			throw new EInsightModelException(e);
		} catch (IOException e) {
			throw new EInsightModelException(e);
		} catch (ParserConfigurationException e) {
			throw new EInsightModelException(e);
		}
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

	public void startPrefixMapping(String prefix, String uri) {
		pendingNamespaces.put(prefix, uri);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		flushText();
		XMLNode parent = (XMLNode) openNodes.getFirst();
		XMLNode node = null;
		if (skippedDepth == 0) {
			// The process's advancedProperties has its own class under the same name.
			if ("advancedProperties".equals(localName) && parent instanceof LProcessDefVO)
				node = document.createProcessAdvancePropertiesDef();
			else
				node = document.createXmlNode(localName);
		}
		if (!(node instanceof XMLElement)) {
			skippedDepth++;
			pendingNamespaces.clear();
			return;
		}
		XMLElement element = (XMLElement) node;
		element.setQualifiedName(qName);
		element.setNamespace(uri.length() == 0 ? null : uri);
		Iterator iter = pendingNamespaces.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry declaration = (Map.Entry) iter.next();
			element.setNamespace((String) declaration.getKey(), (String) declaration.getValue());
		}
		pendingNamespaces.clear();
		XMLAttribute[] slots = element.getAttributes();
		for (int i = 0; slots != null && i < attributes.getLength(); i++) {
			for (int j = 0; j < slots.length; j++) {
				if (slots[j].getLocalName().equals(attributes.getLocalName(i)))
					slots[j].setValue(attributes.getValue(i));
			}
		}
		((XMLElement) parent).addChild(element);
		openNodes.addFirst(element);
	}

	public void endElement(String uri, String localName, String qName) {
		if (skippedDepth > 0) {
			skippedDepth--;
			return;
		}
		flushText();
		openNodes.removeFirst();
	}

	public void characters(char[] ch, int start, int length) {
		if (skippedDepth == 0)
			text.append(ch, start, length);
	}

	public void startCDATA() {
		flushText();
		cdata = true;
	}

	public void endCDATA() {
		flushText();
		cdata = false;
	}

	public void comment(char[] ch, int start, int length) {
		flushText();
		XMLCharacterData comment = document.createXmlComment();
		comment.setValue(new String(ch, start, length));
		addToOpenElement((XMLNode) comment);
	}

	public void processingInstruction(String target, String data) {
		flushText();
		addToOpenElement(new XMLProcessingInstructionImpl(target, data));
	}

	/**
	 * Hands the buffered characters to the open element as one text node, unless they are only
	 * white space outside a CDATA section.
	 */
	private void flushText() {
		String value = text.toString();
		text.setLength(0);
		if (value.trim().length() == 0 && !cdata)
			return;
		XMLText node = document.createXmlText();
		node.setValue(value);
		node.setCDATAForm(cdata);
		addToOpenElement(node);
	}

	private void addToOpenElement(XMLNode node) {
		if (skippedDepth == 0)
			((XMLElement) openNodes.getFirst()).addChild(node);
	}
}

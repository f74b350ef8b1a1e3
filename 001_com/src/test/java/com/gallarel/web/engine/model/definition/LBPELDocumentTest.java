/*
 * Tests the LBPEL process document model: loading from a resource or a string, serializing to a
 * writer, reading the result back, and the typed definition nodes the loader builds. The load,
 * parse and write helpers wrap LBPELDocument.load and serialize. assertSameNode walks two node
 * trees in step, comparing class, qualified name, value, CDATA form, namespaces, attribute values
 * and children in order. Further tests attach the imported WSDL to a parsed process to resolve
 * lookups, and check unknown elements, malformed input, advanced properties and typed children
 * that are replaced.
 */
package com.gallarel.web.engine.model.definition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gallarel.web.engine.model.definition.common.EInsightModelException;
import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLComment;
import com.gallarel.web.engine.model.definition.common.XMLElement;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.XMLText;
import com.gallarel.web.engine.model.definition.extention.support.AdvancedPropertiesDef;
import com.gallarel.web.engine.model.definition.support.LImportDef;
import com.gallarel.web.engine.model.definition.support.LUntilDef;
import com.gallarel.web.engine.model.definition.support.PartnerLinksDef;
import com.gallarel.web.engine.util.CommonUtil;

import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import javax.wsdl.Operation;
import javax.xml.namespace.QName;

import org.apache.tuscany.idl.wsdl.WSDLDefinitionRegistryImpl;
import org.apache.tuscany.idl.wsdl.XMLSchemaRegistryImpl;
import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;
import org.apache.tuscany.idl.wsdl.extension.RoleDef;
import org.junit.jupiter.api.Test;

class LBPELDocumentTest {
	private static final String ORDER_NS = "http://example.org/order";

	private static LBPELDocument load(String resource) {
		LBPELDocument document = new LBPELDocument();
		// The resource is read with an explicit UTF-8 charset, so the result does not depend on
		// the platform default encoding.
		document.load(new InputStreamReader(LBPELDocumentTest.class.getClassLoader().getResourceAsStream(resource),
				StandardCharsets.UTF_8));
		return document;
	}

	private static LProcessDefVO parse(String xml) {
		LBPELDocument document = new LBPELDocument();
		// Only the process element is returned; the document stays reachable through the process's
		// owner document, as the last test relies on.
		document.load(new StringReader(xml));
		return document.getDocumentProcess();
	}

	private static String write(LBPELDocument document) {
		StringWriter out = new StringWriter();
		document.serialize(out);
		return out.toString();
	}

	@Test
	void aSerializedDocumentReadsBackToTheSameModel() {
		LBPELDocument document = load("definition/OrderProcess.lbpel");
		String xml = write(document);
		LBPELDocument again = new LBPELDocument();
		again.load(new StringReader(xml));

		// The reread model must match node for node, and writing it again must give the same text,
		// so the serialized form is stable after one pass.
		assertSameNode(document.getDocumentProcess(), again.getDocumentProcess());
		assertEquals(xml, write(again));
		// The written text is spot-checked: the rethrow element is written self-closed, and script
		// text stays in a CDATA section with its < unescaped.
		assertTrue(xml.contains("<rethrow id=\"rethrow1\"/>"), xml);
		assertTrue(xml.contains("<![CDATA[count = count + 1; if (count < 3) { }]]>"), xml);
		// The expiryStrategy attribute must also survive serializing.
		assertTrue(xml.contains("expiryStrategy=\"AutoCompleted\""), xml);
	}

	@Test
	void aDoctypeNamingADtdThatIsNotAtHandIsRead() {
		// The DOCTYPE names process.dtd, which is not on the class path, yet the load succeeds and
		// the name attribute is read.
		assertEquals("p", parse("<!DOCTYPE process SYSTEM \"process.dtd\"><process name='p'/>").getName());
	}

	private static void assertSameNode(XMLNode expected, XMLNode actual) {
		// Classes are compared first, so a tree where the loader built a plain element instead of
		// a typed definition fails here.
		assertEquals(expected.getClass(), actual.getClass());
		assertEquals(expected.getQualifiedName(), actual.getQualifiedName());
		assertEquals(expected.getValue(), actual.getValue());
		if (expected instanceof XMLText)
			assertEquals(((XMLText) expected).isCDATAForm(), ((XMLText) actual).isCDATAForm());
		if (!(expected instanceof XMLElement))
			return;
		XMLElement expectedElement = (XMLElement) expected;
		XMLElement actualElement = (XMLElement) actual;
		assertEquals(expectedElement.getNamespace(), actualElement.getNamespace());
		assertEquals(expectedElement.getNamespaces(), actualElement.getNamespaces());
		XMLAttribute[] expectedAttributes = expectedElement.getAttributes();
		// Attributes are compared pairwise by position and value, with the expected local name as
		// the failure message; a null array means there are no attributes to compare.
		for (int i = 0; expectedAttributes != null && i < expectedAttributes.length; i++)
			assertEquals(expectedAttributes[i].getValue(), actualElement.getAttributes()[i].getValue(),
					expectedAttributes[i].getLocalName());
		// Child counts are compared before recursing, so a missing child fails with the parent's
		// local name instead of an index error.
		assertEquals(expectedElement.getChildren().size(), actualElement.getChildren().size(), expected.getLocalName());
		for (int i = 0; i < expectedElement.getChildren().size(); i++)
			assertSameNode((XMLNode) expectedElement.getChildren().get(i), (XMLNode) actualElement.getChildren().get(i));
	}

	@Test
	void theImportedWsdlAnswersPartnerLinkTypeAndPropertyLookups() throws Exception {
		LProcessDefVO process = load("definition/OrderProcess.lbpel").getDocumentProcess();
		// The first import's location is resolved as a class path resource, and the loaded WSDL
		// definition is attached to the process so its lookups can search it.
		String location = ((LImportDef) process.getImportDefs().iterator().next()).getLocation();
		URL url = getClass().getClassLoader().getResource(location);
		WSDLDefinitionRegistryImpl registry = new WSDLDefinitionRegistryImpl();
		registry.setSchemaRegistry(new XMLSchemaRegistryImpl());
		process.setWSDLDefinitions(Collections.singletonList(registry.loadDefinition(null, url)));

		// Both partner link types lead to the same port type OrderPT in the order namespace.
		QName portType = new QName(ORDER_NS, "OrderPT");
		RoleDef role = (RoleDef) process.getPartnerLinkType("OrderLT").getRoleList().next();
		assertEquals("provider", role.getName());
		assertEquals(portType, role.getPortType());
		assertEquals(new QName(ORDER_NS, "OrderLT"), process.getPartnerLinkType("OrderLT").getElementType());
		assertEquals(portType, ((RoleDef) process.getPartnerLinkType("StockLT").getRoleList().next()).getPortType());
		assertEquals("order", ((Operation) process.getPortType(portType).getOperations().get(0)).getName());

		// The tns prefix in tns:orderId is resolved through the namespaces declared on the
		// process.
		PropertyAliasDef alias = process.getPropertyAlias(CommonUtil.parseQName(process, "tns:orderId"));
		assertEquals("payload", alias.getPart());
		assertEquals("/order/id", alias.getQuery());
		// The alias's message type leads to a message whose payload part is the part the alias
		// query /order/id addresses.
		assertEquals("payload", process.getMessage(alias.getMessageType()).getPart("payload").getName());
		assertEquals("xsd:string", process.getPropertyDef("orderId").getType());
	}

	@Test
	void initializeEmptyProcessBuildsAProcessThatIsWrittenAndRead() {
		LBPELDocument document = new LBPELDocument();
		// Builds a skeleton process in memory; writing and reparsing it shows that the loader
		// accepts the skeleton.
		document.initializeEmptyProcess("http://example.org/empty", "EmptyProcess");
		LProcessDefVO process = parse(write(document));

		assertEquals("EmptyProcess", process.getName());
		assertEquals("http://example.org/empty", process.getNamespace("tns"));
		List children = process.getChildren();
		// The reparsed process has five children: the comments at positions 0 and 4 keep their
		// surrounding spaces through the round trip, and position 1 is the typed partnerLinks
		// node.
		assertEquals(5, children.size());
		assertEquals(" partnerLinks definition ", ((XMLComment) children.get(0)).getValue());
		assertInstanceOf(PartnerLinksDef.class, children.get(1));
		assertEquals(" activities definition ", ((XMLComment) children.get(4)).getValue());
	}

	@Test
	void anUnknownElementIsSkippedWithAllItsContent() {
		// The unknown element and everything inside it, including an activity and text, are
		// dropped, while the activity after it is kept.
		LProcessDefVO process = parse("<process name='p'><sequence id='s'>"
				+ "<unknownThing><empty id='hidden'/>note</unknownThing><empty id='shown'/></sequence></process>");

		LSequenceDef sequence = (LSequenceDef) process.getActivity();
		assertEquals(1, sequence.getChildren().size());
		assertEquals("shown", sequence.getActivity(0).getID());
		// The activity named hidden is not registered by id either, so skipped content is not
		// found by id lookup.
		assertNull(process.getActivityById("hidden"));
	}

	@Test
	void aMalformedFileFailsWithAModelException() {
		// The sequence is never closed, so the XML is not well-formed, and the failure reaches the
		// caller as EInsightModelException.
		assertThrows(EInsightModelException.class, () -> parse("<process name='p'><sequence id='s'></process>"));
	}

	@Test
	void advancedPropertiesOfTheProcessDifferFromThoseOfAnActivity() {
		// The same element name is read into different types depending on its parent: under
		// process it sets the process's advanced properties, while under an activity it becomes an
		// AdvancedPropertiesDef child.
		LProcessDefVO process = parse("<process name='p'><advancedProperties postCondition='done'/>"
				+ "<sequence id='s'><advancedProperties isSelectAssignees='yes'/></sequence></process>");

		assertEquals("done", process.getAdvanceProperties().getPostCondition());
		AdvancedPropertiesDef activityProperties = (AdvancedPropertiesDef) process.getActivity().getChildren().get(0);
		// The attribute value yes reads as true.
		assertTrue(activityProperties.isSelectAssignees());
	}

	@Test
	void settingATypedChildAgainReplacesItInPlace() {
		// Setting the value twice keeps a single child holding the last value.
		LUntilDef until = new LUntilDef();
		until.setValue("'2024-01-01'");
		until.setValue("'2025-01-01'");
		assertEquals(1, until.getChildren().size());
		assertEquals("'2025-01-01'", until.getValue());

		LProcessDefVO process = parse("<process name='p'><scope id='s'><deadline timeValue='1'/><empty id='e'/></scope></process>");
		LScopeDef scope = (LScopeDef) process.getActivity();
		// Removing the deadline child through the scope clears its expire info, and the written
		// document no longer contains the element.
		scope.removeChild(scope.getExpireInfo());
		assertNull(scope.getExpireInfo());
		// The owner document is the LBPELDocument that parse loaded, so the changed model can be
		// written from the process alone.
		assertFalse(write((LBPELDocument) process.getOwnerDocument()).contains("deadline"));
	}
}

/*
 * Builds the process root of a definition tree and answers lookups over it. Its fourteen
 * attributes are read by index. addChild sends each typed child into its own field through a
 * setter that also fills a fixed slot among the children, while imports go to slot 1 and to a
 * list; removeChild reverses this. Activity and onMessage lookups walk the whole child tree depth
 * first on every call, while message, port type, partner link type and property lookups scan the
 * attached WSDL definitions. accept runs the visitor over the root and everything below it.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.app.api.BizException;
import com.gallarel.app.api.model.definition.LogicProcessDef;
import com.gallarel.app.api.model.definition.LogicProcessType;
import com.gallarel.app.api.model.definition.LogicVersionType;
import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLDocumentElement;
import com.gallarel.web.engine.model.definition.common.XMLElement;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.extention.support.EscalationActionsDef;
import com.gallarel.web.engine.model.definition.extention.support.ProcessAdvancedPropertiesDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionDefVO;
import com.gallarel.web.engine.model.definition.extention.support.TransitionsDef;
import com.gallarel.web.engine.model.definition.support.BPELElement;
import com.gallarel.web.engine.model.definition.support.CorrelationSetDef;
import com.gallarel.web.engine.model.definition.support.CorrelationSetsDef;
import com.gallarel.web.engine.model.definition.support.EventHandlersDef;
import com.gallarel.web.engine.model.definition.support.FaultHandlersDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LImportDef;
import com.gallarel.web.engine.model.definition.support.LOnMessageDef;
import com.gallarel.web.engine.model.definition.support.LVariableDef;
import com.gallarel.web.engine.model.definition.support.LVariablesDef;
import com.gallarel.web.engine.model.definition.support.MessageExchangeDef;
import com.gallarel.web.engine.model.definition.support.MessageExchangesDef;
import com.gallarel.web.engine.model.definition.support.PartnerLinkDef;
import com.gallarel.web.engine.model.definition.support.PartnerLinksDef;
import com.gallarel.web.engine.model.definition.support.PropertyDef;
import com.gallarel.web.engine.util.CommonUtil;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.PortType;
import javax.xml.namespace.QName;

import org.apache.tuscany.idl.wsdl.extension.PartnerLinkTypeDef;
import org.apache.tuscany.idl.wsdl.extension.PropertyAliasDef;

/**
 * The process, root element of a definition document. It is not an activity: a walk up the
 * parents that reaches it has left every activity behind. Its WSDL definitions are attached after
 * loading, and the message, port type, partner link type and property lookups search them in
 * list order.
 */
public class LProcessDefVO extends BPELElement implements XMLDocumentElement, LogicProcessDef {
	static final long serialVersionUID = 1L;

	/**
	 * The template id the process was loaded under; not an attribute of the file.
	 */
	private String ptid;

	/**
	 * Java serialization skips this transient list. The WSDL lookups below iterate it directly, so
	 * it has to hold a list, even an empty one, whenever they run.
	 */
	private transient List wsdlDefinitions = new ArrayList();

	private PartnerLinksDef partnerLinks;

	private MessageExchangesDef messageExchanges;

	private LVariablesDef variables;

	private CorrelationSetsDef correlationSets;

	private FaultHandlersDef faultHandlers;

	private EventHandlersDef eventHandlers;

	private TransitionsDef transitions;

	private ProcessAdvancedPropertiesDef advanceProperties;

	private EscalationActionsDef escalations;

	private LActivityDef activity;

	/**
	 * Each import added, in the order addChild received it; removeChild keeps this list in step
	 * with the children.
	 */
	private ArrayList imports = new ArrayList();

	public LProcessDefVO() {
		super();
		initProcess();
	}

	public LProcessDefVO(XMLDocument document) {
		super(document);
		initProcess();
	}

	private void initProcess() {
		setLocalName("process");
		// The BPEL attributes come first: name 0, targetNamespace 1, queryLanguage 2,
		// expressionLanguage 3, suppressJoinFailure 4, exitOnStandardFault 5. The project's own
		// follow: id 6, title 7, priority 8, description 9, processType 10, versionType 11,
		// interface 12, isOneWay 13.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("name", String.class, false, null),
				new XMLAttributeImpl("targetNamespace", String.class, false, null),
				new XMLAttributeImpl("queryLanguage", String.class, true, null),
				new XMLAttributeImpl("expressionLanguage", String.class, true, null),
				new XMLAttributeImpl("suppressJoinFailure", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS),
				new XMLAttributeImpl("exitOnStandardFault", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS),
				new XMLAttributeImpl("id", String.class, false, null),
				new XMLAttributeImpl("title", String.class, true, null),
				new XMLAttributeImpl("priority", String.class, true, null),
				new XMLAttributeImpl("description", String.class, true, null),
				new XMLAttributeImpl("processType", String.class, true, XMLAttribute.PROCESS_TYPE_VALS),
				new XMLAttributeImpl("versionType", String.class, true, XMLAttribute.VERSION_TYPE_VALS),
				new XMLAttributeImpl("interface", String.class, true, null),
				new XMLAttributeImpl("isOneWay", String.class, true, XMLAttribute.BOOLEAN_ENUM_VALS) };
		// The slot numbers the setters pass are one-based places in this array: import 1,
		// partnerLinks 2, and so on up to activity 11.
		childrenTags = new String[] { "import", "partnerLinks", "messageExchanges", "variables", "correlationSets",
				"faultHandlers", "eventHandlers", "transitions", "advancedProperties", "escalationActions", "activity" };
	}

	public String getName() {
		return xmlAttrs[0].getValue();
	}

	public void setName(String name) {
		setAttribute(0, name);
	}

	public String getTargetNamespace() {
		return xmlAttrs[1].getValue();
	}

	public void setTargetNamespace(String namespace) {
		setAttribute(1, namespace);
	}

	public String getId() {
		return xmlAttrs[6].getValue();
	}

	public String getTitle() {
		return xmlAttrs[7].getValue();
	}

	/**
	 * The priority as the text of an int; "0" when the process gives none.
	 */
	public String getPriority() {
		String priority = xmlAttrs[8].getValue();
		// The value is not parsed: "5" comes back as "5", and text that is not a number passes
		// through unchanged.
		return CommonUtil.isNullOrEmpty(priority) ? "0" : priority;
	}

	public String getDescription() {
		return xmlAttrs[9].getValue();
	}

	public String getProcessType() {
		return xmlAttrs[10].getValue();
	}

	public String getInterface() {
		return xmlAttrs[12].getValue();
	}

	/**
	 * A logic process always runs one way: synchronously, in the caller's thread, with its
	 * instance kept in memory. Another process does so when isOneWay is "yes".
	 */
	public boolean isOneWay() {
		// Both tests are exact and case-sensitive, so a processType of "Logic" or an isOneWay of
		// "Yes" does not count. When the type is "logic", the isOneWay attribute is never read.
		return "logic".equals(getProcessType()) || "yes".equals(xmlAttrs[13].getValue());
	}

	/**
	 * The attribute's values are lower case, the type's names are not, so they are matched
	 * ignoring case; null for "logic" or no type.
	 */
	public LogicProcessType getProcessTypeObj() {
		// Only these two types are tried. Each one's toString is compared with the attribute
		// ignoring case, and the first match wins. A null attribute matches nothing, since
		// equalsIgnoreCase(null) is false.
		LogicProcessType[] types = { LogicProcessType.COOPERATION, LogicProcessType.INTEGRATION };
		for (int i = 0; i < types.length; i++) {
			if (types[i].toString().equalsIgnoreCase(getProcessType()))
				return types[i];
		}
		return null;
	}

	public LogicVersionType getVersionTypeObj() {
		// Uses the same matching as getProcessTypeObj, on versionType at index 11; an absent or
		// unknown value gives null.
		LogicVersionType[] types = { LogicVersionType.OVERWRITE, LogicVersionType.NEWVERSION };
		for (int i = 0; i < types.length; i++) {
			if (types[i].toString().equalsIgnoreCase(xmlAttrs[11].getValue()))
				return types[i];
		}
		return null;
	}

	/**
	 * A logic process has no human tasks.
	 */
	public Collection getHumanTasks() {
		// Returns the shared immutable empty list, so adding to it throws
		// UnsupportedOperationException.
		return Collections.EMPTY_LIST;
	}

	public String getPtid() {
		return ptid;
	}

	public void setPtid(String ptid) {
		this.ptid = ptid;
	}

	/**
	 * The javax.wsdl.Definition objects of the WSDL files the process imports.
	 */
	public List getWSDLDefinitions() {
		// Returns the live list, not a copy: whatever a caller changes in it changes what the WSDL
		// lookups search.
		return wsdlDefinitions;
	}

	public void setWSDLDefinitions(List definitions) {
		// Keeps the caller's list itself, so later changes the caller makes to it reach the
		// lookups too.
		wsdlDefinitions = definitions;
	}

	/**
	 * Routes each child to its field; imports are listed in document order. Anything else, such
	 * as a comment, is a plain child.
	 */
	public void addChild(XMLNode child) {
		if (child instanceof LImportDef) {
			// Each import goes into the children at slot 1 and onto imports; removeChild takes it
			// off both.
			super.addChild(1, child);
			imports.add(child);
		} else if (child instanceof PartnerLinksDef)
			setPartnerLinks((PartnerLinksDef) child);
		else if (child instanceof MessageExchangesDef)
			setMessageExchanges((MessageExchangesDef) child);
		else if (child instanceof LVariablesDef)
			setVariables((LVariablesDef) child);
		else if (child instanceof CorrelationSetsDef)
			setCorrelationSets((CorrelationSetsDef) child);
		else if (child instanceof FaultHandlersDef)
			setFaultHandlers((FaultHandlersDef) child);
		else if (child instanceof EventHandlersDef)
			setEventHandlers((EventHandlersDef) child);
		else if (child instanceof TransitionsDef)
			setTransitions((TransitionsDef) child);
		else if (child instanceof ProcessAdvancedPropertiesDef)
			setAdvanceProperties((ProcessAdvancedPropertiesDef) child);
		else if (child instanceof EscalationActionsDef)
			setEscalations((EscalationActionsDef) child);
		else if (child instanceof LActivityDef)
			setActivity((LActivityDef) child);
		else
			super.addChild(child);
	}

	public void removeChild(XMLNode child) {
		// Single children are cleared through their setters with null. Any other node falls to the
		// last branch, where imports.remove just returns false for a node that isn't in the list.
		if (child instanceof PartnerLinksDef)
			setPartnerLinks(null);
		else if (child instanceof MessageExchangesDef)
			setMessageExchanges(null);
		else if (child instanceof LVariablesDef)
			setVariables(null);
		else if (child instanceof CorrelationSetsDef)
			setCorrelationSets(null);
		else if (child instanceof FaultHandlersDef)
			setFaultHandlers(null);
		else if (child instanceof EventHandlersDef)
			setEventHandlers(null);
		else if (child instanceof TransitionsDef)
			setTransitions(null);
		else if (child instanceof ProcessAdvancedPropertiesDef)
			setAdvanceProperties(null);
		else if (child instanceof EscalationActionsDef)
			setEscalations(null);
		else if (child instanceof LActivityDef)
			setActivity(null);
		else {
			imports.remove(child);
			super.removeChild(child);
		}
	}

	/**
	 * Returns a read-only snapshot of the imports in document order.
	 */
	public Collection getImportDefs() {
		// The clone is shallow, so later adds and removes don't show in the result, while the
		// import objects themselves are shared.
		return Collections.unmodifiableCollection((ArrayList) imports.clone());
	}

	public void setPartnerLinks(PartnerLinksDef partnerLinks) {
		// The superclass swap comes before the field is set, so a throw leaves partnerLinks
		// unchanged. Every setter below follows the same order, each with its own slot.
		super.replaceChild(2, this.partnerLinks, partnerLinks);
		this.partnerLinks = partnerLinks;
	}

	public PartnerLinkDef getPartnerLinkDef(String partnerLinkName) {
		// Without a partnerLinks element there is nothing to search, so any name gives null.
		if (partnerLinks == null)
			return null;
		return partnerLinks.getPartnerLinkDef(partnerLinkName);
	}

	public PartnerLinkDef getPartnerLink(String partnerLinkName) {
		// Gives the same result as getPartnerLinkDef.
		return getPartnerLinkDef(partnerLinkName);
	}

	public void setMessageExchanges(MessageExchangesDef messageExchanges) {
		super.replaceChild(3, this.messageExchanges, messageExchanges);
		this.messageExchanges = messageExchanges;
	}

	public MessageExchangeDef getMessageExchangeDef(String msgExchangeName) {
		if (messageExchanges == null)
			return null;
		return messageExchanges.getMessageExchangeDef(msgExchangeName);
	}

	public void setVariables(LVariablesDef variables) {
		super.replaceChild(4, this.variables, variables);
		this.variables = variables;
	}

	public LVariableDef getVariableDef(String variableName) {
		// Returns null without a variables element; otherwise the lookup by name is left to
		// LVariablesDef.
		if (variables == null)
			return null;
		return variables.getVariable(variableName);
	}

	public void setCorrelationSets(CorrelationSetsDef correlationSets) {
		super.replaceChild(5, this.correlationSets, correlationSets);
		this.correlationSets = correlationSets;
	}

	public CorrelationSetDef getCorrelationSetDef(String correlationSetName) {
		// As with variables, no correlationSets element means null for any name.
		if (correlationSets == null)
			return null;
		return correlationSets.getCorrelationSet(correlationSetName);
	}

	public FaultHandlersDef getFaultHandlers() {
		return faultHandlers;
	}

	public void setFaultHandlers(FaultHandlersDef faultHandlers) {
		super.replaceChild(6, this.faultHandlers, faultHandlers);
		this.faultHandlers = faultHandlers;
	}

	public void setEventHandlers(EventHandlersDef eventHandlers) {
		super.replaceChild(7, this.eventHandlers, eventHandlers);
		this.eventHandlers = eventHandlers;
	}

	public TransitionsDef getTransitions() {
		return transitions;
	}

	public void setTransitions(TransitionsDef transitions) {
		super.replaceChild(8, this.transitions, transitions);
		this.transitions = transitions;
	}

	/**
	 * The first transition with the id; null without transitions or id.
	 */
	public TransitionDefVO getTransitionById(String transitionId) {
		// The null check on transitionId lets the loop call equals on it; a transition whose own
		// id is null then never matches.
		if (transitions == null || transitionId == null)
			return null;
		Iterator iter = transitions.getTransitions().iterator();
		while (iter.hasNext()) {
			// The cast expects each entry of getTransitions to be a TransitionDefVO; any other
			// type would throw ClassCastException.
			TransitionDefVO transitionDef = (TransitionDefVO) iter.next();
			if (transitionId.equals(transitionDef.getId()))
				return transitionDef;
		}
		return null;
	}

	public ProcessAdvancedPropertiesDef getAdvanceProperties() {
		return advanceProperties;
	}

	public void setAdvanceProperties(ProcessAdvancedPropertiesDef advanceProperties) {
		super.replaceChild(9, this.advanceProperties, advanceProperties);
		this.advanceProperties = advanceProperties;
	}

	public EscalationActionsDef getEscalations() {
		return escalations;
	}

	public void setEscalations(EscalationActionsDef escalations) {
		super.replaceChild(10, this.escalations, escalations);
		this.escalations = escalations;
	}

	public LActivityDef getActivity() {
		return activity;
	}

	public void setActivity(LActivityDef activity) {
		// The activity slot, 11, is the last tag, after every handler and extension block.
		super.replaceChild(11, this.activity, activity);
		this.activity = activity;
	}

	/**
	 * Every activity of the process with the local name, such as "receive", in document order,
	 * those inside handlers included.
	 */
	public List getActivities(String localName) throws BizException {
		List found = new ArrayList();
		// findAll gathers every LActivityDef below the process, each parent before its
		// descendants. A new list is built on every call, so the cost grows with the size of the
		// tree.
		Iterator iter = findAll(this, LActivityDef.class, new ArrayList()).iterator();
		while (iter.hasNext()) {
			LActivityDef activityDef = (LActivityDef) iter.next();
			// Matching is exact and case-sensitive: "receive" finds each LReceiveDef, whose
			// initReceive sets that local name, while "Receive" finds none and a null name matches
			// nothing.
			if (activityDef.getLocalName().equals(localName))
				found.add(activityDef);
		}
		return found;
	}

	/**
	 * The first activity in document order with the id, handlers included; null if none has it.
	 */
	public LActivityDef getActivityById(String id) {
		Iterator iter = findAll(this, LActivityDef.class, new ArrayList()).iterator();
		while (iter.hasNext()) {
			LActivityDef activityDef = (LActivityDef) iter.next();
			// A null id is tested on every pass and never matches, so the method returns null only
			// after the full walk.
			if (id != null && id.equals(activityDef.getID()))
				return activityDef;
		}
		return null;
	}

	public LOnMessageDef getOnMessageById(String id) {
		Iterator iter = findAll(this, LOnMessageDef.class, new ArrayList()).iterator();
		while (iter.hasNext()) {
			LOnMessageDef onMessageDef = (LOnMessageDef) iter.next();
			// As with activities, a null id walks the whole tree and returns null.
			if (id != null && id.equals(onMessageDef.getId()))
				return onMessageDef;
		}
		return null;
	}

	/**
	 * Adds the descendants of the element that are of the type to found, depth first.
	 */
	private static List findAll(XMLElement element, Class type, List found) {
		// Only the element's descendants are collected, never the element itself.
		Iterator iter = element.getChildren().iterator();
		while (iter.hasNext()) {
			XMLNode child = (XMLNode) iter.next();
			// A child is added before its own children are searched, which gives preorder: an if
			// holding a receive yields if, then receive.
			if (type.isInstance(child))
				found.add(child);
			// Every element child is searched whether or not it matched, so activities inside an
			// activity are found too; non-element nodes are only tested.
			if (child instanceof XMLElement)
				findAll((XMLElement) child, type, found);
		}
		return found;
	}

	/**
	 * The message from the first WSDL definition that defines it, or null.
	 */
	public Message getMessage(QName name) {
		Iterator iter = wsdlDefinitions.iterator();
		while (iter.hasNext()) {
			Message message = ((Definition) iter.next()).getMessage(name);
			// Messages marked undefined are passed over, so the search goes on to later
			// definitions; with no defined match the result is null.
			if (message != null && !message.isUndefined())
				return message;
		}
		return null;
	}

	public PortType getPortType(QName name) {
		Iterator iter = wsdlDefinitions.iterator();
		while (iter.hasNext()) {
			PortType portType = ((Definition) iter.next()).getPortType(name);
			// Port types are searched the same way: the first defined one in list order wins.
			if (portType != null && !portType.isUndefined())
				return portType;
		}
		return null;
	}

	public PartnerLinkTypeDef getPartnerLinkType(String localName) {
		Iterator iter = findExtensions(PartnerLinkTypeDef.class).iterator();
		while (iter.hasNext()) {
			PartnerLinkTypeDef partnerLinkType = (PartnerLinkTypeDef) iter.next();
			// Only the local part is compared, so partner link types of the same name in different
			// namespaces can't be told apart, and the earliest in list order is returned.
			if (localName != null && localName.equals(partnerLinkType.getName()))
				return partnerLinkType;
		}
		return null;
	}

	public PropertyAliasDef getPropertyAlias(QName propertyName) {
		Iterator iter = findExtensions(PropertyAliasDef.class).iterator();
		while (iter.hasNext()) {
			PropertyAliasDef propertyAlias = (PropertyAliasDef) iter.next();
			// QName equality compares the namespace URI and the local part, so both must match; a
			// null propertyName matches nothing.
			if (propertyAlias.getPropertyName().equals(propertyName))
				return propertyAlias;
		}
		return null;
	}

	public PropertyDef getPropertyDef(String localName) {
		Iterator iter = findExtensions(org.apache.tuscany.idl.wsdl.extension.PropertyDef.class).iterator();
		while (iter.hasNext()) {
			PropertyDef property = (PropertyDef) iter.next();
			if (localName != null && localName.equals(property.getName()))
				return property;
		}
		return null;
	}

	/**
	 * The extensibility elements of the type from every WSDL definition, in list order.
	 */
	private List findExtensions(Class type) {
		// Only the definitions' top-level extensibility elements are read. Matches from earlier
		// definitions come first, which is what makes the first-match lookups above prefer them.
		List found = new ArrayList();
		Iterator iter = wsdlDefinitions.iterator();
		while (iter.hasNext()) {
			// The raw list is filtered with isInstance, so subclasses of the type match too.
			Iterator elements = ((Definition) iter.next()).getExtensibilityElements().iterator();
			while (elements.hasNext()) {
				Object element = elements.next();
				if (type.isInstance(element))
					found.add(element);
			}
		}
		return found;
	}

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		// A false from the parent-first visit ends the walk before any child. After the children,
		// parent-last traversal makes the final visit decide the result.
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

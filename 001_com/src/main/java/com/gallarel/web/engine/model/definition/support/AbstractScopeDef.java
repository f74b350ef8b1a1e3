/*
 * Models a BPEL scope element as an editable XML node that also carries layout and transition
 * data. Attributes sit in the positional xmlAttrs array, and each getter or setter reaches its
 * attribute by a fixed index. Each optional child section is held in its own field and mirrored
 * into a numbered child slot of the superclass through replaceChild. Activities are kept both in
 * the local activities list and in slot 11. addChild and removeChild route any node, by runtime
 * type, to those setters, and the transition lookups search the transitions child.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.MultipleActivityHolder;
import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.extention.support.DeadlineInfoDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionDefVO;
import com.gallarel.web.engine.model.definition.extention.support.TransitionRefsDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionsDef;
import com.gallarel.web.engine.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Scopes are used to create units whose logic can be separately fault
 * handled. Scopes can also have their own event handlers and serve as units of
 * compensation. See the BPEL specification for detailed info.
 * <pre>
 * &lt;scope>
 *     activity+
 *     &lt;partnerLinks> ? &lt;/partnerLinks>
 *     &lt;messageExchanges> ? &lt;/messageExchanges>
 *     &lt;variables> ? &lt;/variables>
 *     &lt;correlationSets> ? &lt;/correlationSets>
 *     &lt;faultHandlers> ? &lt;/faultHandlers>
 *     &lt;compensationHandler> ? &lt;/compensationHandler>
 *     &lt;terminationHandler> ? &lt;/terminationHandler>
 *     &lt;eventHandlers> ? &lt;/eventHandlers>
 * &lt;/scope>
 * </pre>
 */
public class AbstractScopeDef extends MultipleActivityHolderDef implements
		MultipleActivityHolder {
	/**
	 * Only the fields below are mutable state, and each child field must stay in step with its
	 * superclass slot.
	 */
	static final long serialVersionUID = -7770872409875556197L;
	/**
	 * Child partner links
	 */
	private PartnerLinksDef partnerLinks;
	/**
	 * Child message exchanges
	 */
	private MessageExchangesDef messageExchanges;
	/**
	 * Child variables
	 */
	private LVariablesDef variables;
	/**
	 * Child correlation sets
	 */
	private CorrelationSetsDef correlationSets;
	/**
	 * Child fault handlers
	 */
	private FaultHandlersDef faultHandlers;
	/**
	 * Child compensation handler
	 */
	private CompensationHandlerDef compensationHandler;
	/**
	 * Child event handlers
	 */
	private EventHandlersDef eventHandlers;
	/**
	 * Child termination handler
	 */
	private LTerminationHandlerDef terminationHandler;
	/**
	 * Child activities
	 */
	protected ArrayList activities;
	/**
	 * expire info
	 */
	private DeadlineInfoDef expireInfo;

	/**
	 * Set through setTransitionRefs, which also places it in child slot 10.
	 */
	private TransitionRefsDef transitionRefs;
	/**
	 * extension property: transitions, optional
	 */
	private TransitionsDef transitions;

	/**
	 * Default constructor. Empty scope.
	 */
	public AbstractScopeDef() {
		// init runs before the list is created, and both constructors need the same order so that
		// xmlAttrs exists before setType and setOrientation write into it.
		init();
		this.activities = new ArrayList();
	}

	public AbstractScopeDef(XMLDocument owningDocument) {
		super(owningDocument);
		init();
		this.activities = new ArrayList();
	}

	/**
	 * Builds the attribute and child-tag tables for every instance, then writes the default type
	 * and orientation.
	 */
	private void init() {
		setLocalName("scope");
		// Positions are fixed: 0 to 7 are the shared standard attributes, 8 isolated, 9
		// exitOnStandardFault, 10 innerTransitionRef, 11 orientation, 12 width, 13 height, 14 type
		// and 15 to 18 startX, startY, endX, endY. The accessors below use these numbers directly,
		// so inserting or reordering an entry breaks them.
		xmlAttrs = new XMLAttribute[] { standardXmlAttrs[0],
				standardXmlAttrs[1], standardXmlAttrs[2], standardXmlAttrs[3],
				standardXmlAttrs[4], standardXmlAttrs[5], standardXmlAttrs[6],
				standardXmlAttrs[7],
				new XMLAttributeImpl("isolated", String.class, false,
						XMLAttribute.BOOLEAN_ENUM_VALS),
				new XMLAttributeImpl("exitOnStandardFault", String.class,
						false, XMLAttribute.BOOLEAN_ENUM_VALS),
				new XMLAttributeImpl("innerTransitionRef", String.class, false,
						null),
				/* extension property: orientation */
				new XMLAttributeImpl("orientation", String.class, false,
						XMLAttribute.ORIENTATION_ENUM_VALS),
				new XMLAttributeImpl("width", String.class, false, null),
				new XMLAttributeImpl("height", String.class, false, null),
				/* extension property: new scope type */
				new XMLAttributeImpl("type", String.class, false,
						XMLAttribute.SCOPE_TYPE_VALS),
				new XMLAttributeImpl("startX", Integer.class, false, null),
				new XMLAttributeImpl("startY", Integer.class, false, null),
				new XMLAttributeImpl("endX", Integer.class, false, null),
				new XMLAttributeImpl("endY", Integer.class, false, null) };
		// The replaceChild slot numbers used by the setters line up with the 1-based position of
		// each tag here. For example, partnerLinks is 1, deadline is 9, activity is 11 and
		// transitions is 12.
		childrenTags = new String[] { "partnerLinks", "messageExchanges",
				"variables", "correlationSets", "faultHandlers",
				"compensationHandler", "terminationHandler", "eventHandlers",
				/* extension property */
				"deadline", /* extension property */
				"transitionRefs",
				/* activity on the picture */
				"activity",
				/* extension property */
				"transitions", };

		// Defaults must be written after xmlAttrs is assigned, since setAttribute indexes into it.
		// A new scope therefore starts as STANDARD in LANDSCAPE orientation.
		setType(ScopeActivityType.STANDARD
				.toString());
		setOrientation(OrientationType.LANDSCAPE
				.toString());
	}

	public String getIsolated() {
		return xmlAttrs[8].getValue();
	}

	public void setIsolated(String isolated) {
		setAttribute(8, isolated);
	}

	public String getExitOnStandardFault() {
		return xmlAttrs[9].getValue();
	}

	public void setExitOnStandardFault(String exitOnStandardFault) {
		setAttribute(9, exitOnStandardFault);
	}

	public String getInnerTransitionRef() {
		return xmlAttrs[10].getValue();
	}

	public void setInnerTransitionRef(String transitionRef) {
		setAttribute(10, transitionRef);
	}

	/* extension property: orientation */
	public String getOrientaion() {
		return xmlAttrs[11].getValue();
	}

	/**
	 * Turns the stored orientation text into an OrientationType through
	 * OrientationType.stringToType.
	 */
	public OrientationType getOrientaionObj() {
		return OrientationType.stringToType(xmlAttrs[11].getValue());
	}

	public void setOrientation(String value) {
		setAttribute(11, value);
	}

	public String getWidth() {
		return xmlAttrs[12].getValue();
	}

	public void setWidth(String value) {
		setAttribute(12, value);
	}

	public String getHeight() {
		return xmlAttrs[13].getValue();
	}

	public void setHeigth(String value) {
		setAttribute(13, value);
	}

	public String getType() {
		return xmlAttrs[14].getValue();
	}

	public ScopeActivityType getTypeObj() {
		// Turns the stored type text into a ScopeActivityType through
		// ScopeActivityType.stringToScope.
		return ScopeActivityType.stringToScope(xmlAttrs[14].getValue());
	}

	public void setType(String value) {
		setAttribute(14, value);
	}

	public void setStartX(String value) {
		setAttribute(15, value);
	}

	public String getStartX() {
		return xmlAttrs[15].getValue();
	}

	public void setStartY(String value) {
		setAttribute(16, value);
	}

	public String getStartY() {
		return xmlAttrs[16].getValue();
	}

	public void setEndX(String value) {
		setAttribute(17, value);
	}

	public String getEndX() {
		return xmlAttrs[17].getValue();
	}

	public void setEndY(String value) {
		setAttribute(18, value);
	}

	public String getEndY() {
		return xmlAttrs[18].getValue();
	}

	/**
	 * Dispatches on runtime type in this order and stops at the first match, so a node matching an
	 * earlier test never reaches a later branch. Anything unmatched goes to the superclass.
	 */
	public void addChild(XMLNode child) {
		if (child instanceof CorrelationSetsDef)
			setCorrelationSets((CorrelationSetsDef) child);
		else if (child instanceof DeadlineInfoDef)
			setExpireInfo((DeadlineInfoDef) child);
		else if (child instanceof LVariablesDef)
			setVariables((LVariablesDef) child);
		else if (child instanceof TransitionsDef)
			setTransitions((TransitionsDef) child);
		else if (child instanceof PartnerLinksDef)
			setPartnerLinks((PartnerLinksDef) child);
		else if (child instanceof MessageExchangesDef)
			setMessageExchanges((MessageExchangesDef) child);
		else if (child instanceof FaultHandlersDef)
			setFaultHandlers((FaultHandlersDef) child);
		else if (child instanceof CompensationHandlerDef)
			setCompensationHandler((CompensationHandlerDef) child);
		else if (child instanceof LTerminationHandlerDef)
			setTerminationHandler((LTerminationHandlerDef) child);
		else if (child instanceof EventHandlersDef)
			setEventHandlers((EventHandlersDef) child);
		else if (child instanceof LActivityDef)
			addActivity((LActivityDef) child);
		else if (child instanceof TransitionRefsDef)
			setTransitionRefs((TransitionRefsDef) child);
		else
			super.addChild(child);
	}

	/**
	 * Mirrors addChild. Single-valued sections are cleared by setting them to null, while an
	 * activity is removed from both the list and slot 11.
	 */
	public void removeChild(XMLNode child) {
		if (child instanceof CorrelationSetsDef)
			setCorrelationSets(null);
		else if (child instanceof DeadlineInfoDef)
			setExpireInfo(null);
		else if (child instanceof LVariablesDef)
			setVariables(null);
		else if (child instanceof TransitionsDef)
			setTransitions(null);
		else if (child instanceof MessageExchangesDef)
			setMessageExchanges(null);
		else if (child instanceof PartnerLinksDef)
			setPartnerLinks(null);
		else if (child instanceof FaultHandlersDef)
			setFaultHandlers(null);
		else if (child instanceof CompensationHandlerDef)
			setCompensationHandler(null);
		else if (child instanceof LTerminationHandlerDef)
			setTerminationHandler(null);
		else if (child instanceof EventHandlersDef)
			setEventHandlers(null);
		else if (child instanceof LActivityDef)
			removeActivity((LActivityDef) child);
		else if (child instanceof TransitionRefsDef)
			setTransitionRefs(null);
		else
			super.removeChild(child);
	}

	/**
	 * Each setter updates the superclass slot first, passing the old value so it can be replaced.
	 * Only then does it store the new value, so the field and the slot hold the same object.
	 */
	public void setPartnerLinks(PartnerLinksDef partnerLinks) {
		super.replaceChild(1, this.partnerLinks, partnerLinks);
		this.partnerLinks = partnerLinks;
	}

	public PartnerLinksDef getPartnerLinksDef() {
		return this.partnerLinks;
	}

	/**
	 * Returns null when the scope has no partnerLinks section, rather than failing.
	 */
	public PartnerLinkDef getPartnerLinkDef(String name) {
		if (this.partnerLinks == null)
			return null;
		return this.partnerLinks.getPartnerLinkDef(name);
	}

	public MessageExchangesDef getMessageExchanges() {
		return messageExchanges;
	}

	/**
	 * Returns null when there is no messageExchanges section.
	 */
	public MessageExchangeDef getMessageExchangeDef(String name) {
		if (this.messageExchanges == null)
			return null;
		return this.messageExchanges.getMessageExchangeDef(name);
	}

	public void setMessageExchanges(MessageExchangesDef messageExchanges) {
		super.replaceChild(2, this.messageExchanges, messageExchanges);
		this.messageExchanges = messageExchanges;
	}

	public void setVariables(LVariablesDef variables) {
		super.replaceChild(3, this.variables, variables);
		this.variables = variables;
	}

	public LVariablesDef getVariables() {
		return this.variables;
	}

	/**
	 * Returns null when there is no variables section. Otherwise the lookup by name is left to
	 * LVariablesDef.getVariable.
	 */
	public LVariableDef getVariableDef(String name) {
		if (this.variables == null)
			return null;
		return this.variables.getVariable(name);
	}

	public CorrelationSetsDef getCorrelationSets() {
		return correlationSets;
	}

	/**
	 * Returns null when there is no correlationSets section.
	 */
	public CorrelationSetDef getCorrelationSetDef(String name) {
		if (this.correlationSets == null)
			return null;
		return this.correlationSets.getCorrelationSet(name);
	}

	public void setCorrelationSets(CorrelationSetsDef correlationSets) {
		super.replaceChild(4, this.correlationSets, correlationSets);
		this.correlationSets = correlationSets;
	}

	public FaultHandlersDef getFaultHandlers() {
		return faultHandlers;
	}

	public void setFaultHandlers(FaultHandlersDef faultHandlers) {
		super.replaceChild(5, this.faultHandlers, faultHandlers);
		this.faultHandlers = faultHandlers;
	}

	public CompensationHandlerDef getCompensationHandler() {
		return compensationHandler;
	}

	public void setCompensationHandler(
			CompensationHandlerDef compensationHandler) {
		super.replaceChild(6, this.compensationHandler, compensationHandler);
		this.compensationHandler = compensationHandler;
	}

	public LTerminationHandlerDef getTerminationHandler() {
		return terminationHandler;
	}

	public void setTerminationHandler(
			LTerminationHandlerDef terminationHandler) {
		super.replaceChild(7, this.terminationHandler, terminationHandler);
		this.terminationHandler = terminationHandler;
	}

	public EventHandlersDef getEventHandlers() {
		return eventHandlers;
	}

	public void setEventHandlers(EventHandlersDef eventHandlers) {
		super.replaceChild(8, this.eventHandlers, eventHandlers);
		this.eventHandlers = eventHandlers;
	}

	public DeadlineInfoDef getExpireInfo() {
		return this.expireInfo;
	}

	/**
	 * The deadline child, slot 9, is stored here under the name expireInfo.
	 */
	public void setExpireInfo(DeadlineInfoDef expireInfo) {
		super.replaceChild(9, this.expireInfo, expireInfo);
		this.expireInfo = expireInfo;
	}

	// MultipleActivityHolder operations
	public LActivityDef getActivity(int index) {
		return (LActivityDef) activities.get(index);
	}

	/**
	 * An index equal to the current size appends. A smaller index replaces the activity there in
	 * both slot 11 and the list. A larger index fails in activities.get with
	 * IndexOutOfBoundsException before anything changes.
	 */
	public synchronized void setActivity(int index, LActivityDef activity) {
		if (activities.size() == index)
			addActivity(activity);
		else {
			replaceChild(11, (LActivityDef) activities.get(index), activity);
			activities.set(index, activity);
		}
	}

	/**
	 * Appends to slot 11 and then to the list, keeping both in the same order.
	 */
	public synchronized void addActivity(LActivityDef activity) {
		super.addChild(11, activity);
		activities.add(activity);
	}

	/**
	 * Valid indexes run from 0 to size. With three activities, index 1 inserts before the current
	 * second activity, which shifts to index 2, and index 3 appends.
	 */
	public synchronized void addActivity(int index, LActivityDef activity) {
		if (index >= 0 && index <= activities.size()) {
			if (index == activities.size()) {
				addActivity(activity);
			} else {
				// Passing the activity now at index lets the superclass insert the new node ahead
				// of it in slot 11, matching the list insertion.
				super.addChild(11, getActivity(index), activity);
				activities.add(index, activity);
			}
		} else
			throw new ArrayIndexOutOfBoundsException(
					"Expected: 0 <= index <= " + activities.size());
	}

	public synchronized void clearActivities() {
		// Always removes index 0 until empty, so each removal updates both slot 11 and the list.
		while (activities.size() > 0) {
			removeActivity(0);
		}
	}

	public synchronized void removeActivity(int index) {
		removeActivity(getActivity(index));
	}

	/**
	 * The superclass removal happens whether or not the list holds the activity. The return value
	 * reports only the list removal.
	 */
	public synchronized boolean removeActivity(LActivityDef activity) {
		super.removeChild(activity);
		return activities.remove(activity);
	}

	public int getActivitySize() {
		return activities.size();
	}

	public int indexOfActivity(XMLNode child) {
		return activities.indexOf(child);
	}

	public synchronized Collection getActivities() {
		// Returns a read-only shallow snapshot. Later additions or removals do not show in a
		// collection already returned, but the activity objects are shared.
		ArrayList clone = (ArrayList) activities.clone();
		return Collections.unmodifiableCollection(clone);
	}

	/* extension property */
	public String getIcon() {
		return "";
	}

	public TransitionRefsDef getTransitionRefs() {
		return transitionRefs;
	}

	public void setTransitionRefs(TransitionRefsDef transitionRefs) {
		super.replaceChild(10, this.transitionRefs, transitionRefs);
		this.transitionRefs = transitionRefs;
	}

	public TransitionsDef getTransitions() {
		return this.transitions;
	}

	/**
	 * 通过流向ID获取流向
	 * 
	 * @param adid
	 *            流向ID
	 * @return 采用的流向对象
	 */
	public TransitionDefVO getTransitionById(String adid) {
		// Returns null when there is no transitions section or no id is given.
		if (this.transitions == null || adid == null) {
			return null;
		}

		TransitionDefVO id = null;
		Iterator iter = this.transitions.getTransitions().iterator();
		TransitionDefVO transitionDef;
		String tid;

		// Linear scan that returns the first transition whose id equals adid. If no id matches,
		// the loop ends and null is returned.
		while (iter.hasNext()) {
			transitionDef = (TransitionDefVO) iter.next();
			tid = transitionDef.getId();
			if (adid.equals(tid)) { // 找到了
				return transitionDef;
			}
		}

		return id;
	}

	/**
	 * 通过源节点ID和目的节点ID来获取两点之间的流向
	 * 
	 * @param srcAdid
	 *            源节点ID
	 * @param targetAdid
	 *            目的节点ID
	 * @return 采用的流向对象
	 */
	public TransitionDefVO getTransition(String srcAdid, String targetAdid) {
		// Either id failing CommonUtil.isNullOrEmpty, or a missing transitions section, gives null
		// without scanning.
		if (this.transitions == null || CommonUtil.isNullOrEmpty(srcAdid)
				|| CommonUtil.isNullOrEmpty(targetAdid)) {
			return null;
		}

		Iterator iter = this.transitions.getTransitions().iterator();
		TransitionDefVO transitionDef;
		String fromId, targetId;

		while (iter.hasNext()) {
			transitionDef = (TransitionDefVO) iter.next();
			fromId = transitionDef.getFromId();
			targetId = transitionDef.getTargetId();

			// Both ends must match, so the direction counts. A transition from A to B is not found
			// when asking for B to A. The first match in iteration order wins.
			if (srcAdid.equals(fromId) && targetAdid.equals(targetId)) {
				return transitionDef;
			}
		}
		return null;
	}

	public void setTransitions(TransitionsDef transitions) {
		// Uses slot 12, the last tag in childrenTags.
		super.replaceChild(12, this.transitions, transitions);
		this.transitions = transitions;
	}
}

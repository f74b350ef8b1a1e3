/*
 * Models a scope element of a process definition as an XML node whose attributes sit at fixed
 * positions in the xmlAttrs array and whose child sections are held in typed fields and registered
 * with the parent class under numbered slots. Construction runs init, which lays out nineteen
 * attributes and thirteen child tags, then sets the type to the standard scope type and the
 * orientation to landscape. addChild and removeChild dispatch on the node's class to the matching
 * setter or activity method. Every setter hands the old and new child to replaceChild before
 * storing the new one, so the parent's child list and the field stay in step. Activities live in
 * an ordered list whose changing methods are all synchronized, and the transition lookups scan the
 * attached TransitionsDef in order.
 */
package com.gallarel.web.engine.model.definition;

import com.gallarel.web.engine.model.definition.common.MultipleActivityHolder;
import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.extention.support.DeadlineInfoDef;
import com.gallarel.web.engine.model.definition.extention.support.InnerTransitionRefsDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionDefVO;
import com.gallarel.web.engine.model.definition.extention.support.TransitionRefsDef;
import com.gallarel.web.engine.model.definition.extention.support.TransitionsDef;
import com.gallarel.web.engine.model.definition.support.CompensationHandlerDef;
import com.gallarel.web.engine.model.definition.support.CorrelationSetDef;
import com.gallarel.web.engine.model.definition.support.CorrelationSetsDef;
import com.gallarel.web.engine.model.definition.support.EventHandlersDef;
import com.gallarel.web.engine.model.definition.support.FaultHandlersDef;
import com.gallarel.web.engine.model.definition.support.LActivityDef;
import com.gallarel.web.engine.model.definition.support.LTerminationHandlerDef;
import com.gallarel.web.engine.model.definition.support.LVariableDef;
import com.gallarel.web.engine.model.definition.support.LVariablesDef;
import com.gallarel.web.engine.model.definition.support.MessageExchangeDef;
import com.gallarel.web.engine.model.definition.support.MessageExchangesDef;
import com.gallarel.web.engine.model.definition.support.MultipleActivityHolderDef;
import com.gallarel.web.engine.model.definition.support.OrientationType;
import com.gallarel.web.engine.model.definition.support.PartnerLinkDef;
import com.gallarel.web.engine.model.definition.support.PartnerLinksDef;
import com.gallarel.web.engine.model.definition.support.ScopeActivityType;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;
import com.gallarel.web.engine.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LScopeDef extends MultipleActivityHolderDef implements MultipleActivityHolder
{
	private static final long serialVersionUID = 1L;

	/**
	 * Both constructors set the tag name and then run init, so xmlAttrs, childrenTags, the default
	 * attribute values and the activity list exist before any accessor is called.
	 */
	public LScopeDef()
	{
		super();
		setLocalName("scope");
		init();
	}

	public LScopeDef(XMLDocument d)
	{
		super(d);
		setLocalName("scope");
		init();
	}

	/**
	 * Visits this scope before its children when traverseParentFirst allows it, lets the parent
	 * class walk the children, then visits again when traverseParentLast allows it; a false from
	 * any step stops the walk at once and is passed up to the caller.
	 */
	public boolean accept(Visitor w)
	{
		BPELVisitor v = morphVisitor(w);
		if (traverseParentFirst(v))
			if (!v.visit(this))
				return false;

		if (!super.accept(v))
			return false;

		if (traverseParentLast(v))
			if (!v.visit(this))
				return false;

		return true;
	}

	private void init()
	{
		setLocalName("scope");
		// Attribute positions are fixed by this array: 0 to 7 are the shared standard attributes,
		// then isolated 8, exitOnStandardFault 9, innerTransitionRef 10, orientation 11, width 12,
		// height 13, type 14, startX 15, startY 16, endX 17 and endY 18; every getter and setter
		// below uses these numbers, so inserting or reordering an entry shifts them all.
		xmlAttrs = new XMLAttribute[] { standardXmlAttrs[0],
				standardXmlAttrs[1], standardXmlAttrs[2], standardXmlAttrs[3],
				standardXmlAttrs[4], standardXmlAttrs[5], standardXmlAttrs[6], standardXmlAttrs[7],
				new XMLAttributeImpl("isolated", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS),
				new XMLAttributeImpl("exitOnStandardFault", String.class, false, XMLAttribute.BOOLEAN_ENUM_VALS), new XMLAttributeImpl("innerTransitionRef", String.class, false, null),
				new XMLAttributeImpl("orientation", String.class, false, XMLAttribute.ORIENTATION_ENUM_VALS), new XMLAttributeImpl("width", String.class, false, null),
				new XMLAttributeImpl("height", String.class, false, null), new XMLAttributeImpl("type", String.class, false, XMLAttribute.SCOPE_TYPE_VALS),
				new XMLAttributeImpl("startX", Integer.class, false, null), new XMLAttributeImpl("startY", Integer.class, false, null),
				new XMLAttributeImpl("endX", Integer.class, false, null), new XMLAttributeImpl("endY", Integer.class, false, null) };

		// The slot numbers passed to replaceChild and addChild follow this order counted from one,
		// from partnerLinks at 1 to innerTransitionRefs at 13, with activity at 11 and transitions
		// at 12.
		childrenTags = new String[] { "partnerLinks", "messageExchanges", "variables", "correlationSets", "faultHandlers", "compensationHandler", "terminationHandler", "eventHandlers",
				"deadline", "transitionRefs", "activity", "transitions", "innerTransitionRefs" };

		// These defaults must come after xmlAttrs is built, because setType and setOrientation
		// write to positions 14 and 11 of that array.
		setType(ScopeActivityType.STANDARD.toString());

		setOrientation("landscape");

		activities = new ArrayList();
	}

	public String getIsolated()
	{
		return xmlAttrs[8].getValue();
	}

	public void setIsolated(String c)
	{
		setAttribute(8, c);
	}

	public String getExitOnStandardFault()
	{
		return xmlAttrs[9].getValue();
	}

	public void setExitOnStandardFault(String c)
	{
		setAttribute(9, c);
	}

	public String getInnerTransitionRef()
	{
		System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> xmlAttrs[10] is:" + xmlAttrs[10]);
		return xmlAttrs[10].getValue();
	}

	public void setInnerTransitionRef(String transitionRef)
	{
		setAttribute(10, transitionRef);
	}

	public String getOrientaion()
	{
		return xmlAttrs[11].getValue();
	}

	/**
	 * Converts the raw string at position 11 through OrientationType.stringToType; getOrientaion
	 * returns the same value unconverted.
	 */
	public OrientationType getOrientaionObj()
	{
		return OrientationType.stringToType(xmlAttrs[11].getValue());
	}

	public void setOrientation(String orientation)
	{
		setAttribute(11, orientation);
	}

	public String getWidth()
	{
		return xmlAttrs[12].getValue();
	}

	public void setWidth(String value)
	{
		setAttribute(12, value);
	}

	public String getHeight()
	{
		return xmlAttrs[13].getValue();
	}

	public void setHeight(String value)
	{
		setAttribute(13, value);
	}

	public String getType()
	{
		return xmlAttrs[14].getValue();
	}

	/**
	 * Converts the raw string at position 14 through ScopeActivityType.stringToScope, the
	 * counterpart of getType.
	 */
	public ScopeActivityType getTypeObj()
	{
		return ScopeActivityType.stringToScope(xmlAttrs[14].getValue());
	}

	public void setType(String value)
	{
		setAttribute(14, value);
	}

	/**
	 * The four corner coordinates are declared as Integer attributes in init but are read and
	 * written here as strings.
	 */
	public void setStartX(String value)
	{
		setAttribute(15, value);
	}

	public String getStartX()
	{
		return xmlAttrs[15].getValue();
	}

	public void setStartY(String value)
	{
		setAttribute(16, value);
	}

	public String getStartY()
	{
		return xmlAttrs[16].getValue();
	}

	public void setEndX(String value)
	{
		setAttribute(17, value);
	}

	public String getEndX()
	{
		return xmlAttrs[17].getValue();
	}

	public void setEndY(String value)
	{
		setAttribute(18, value);
	}

	public String getEndY()
	{
		return xmlAttrs[18].getValue();
	}

	/**
	 * Routes a child by its class: a single-valued section replaces whatever the scope held
	 * through its setter, an LActivityDef is appended to the activity list, and any other node
	 * goes to the parent class. The tests run top to bottom, so a node matching more than one type
	 * takes the first branch it meets.
	 */
	public void addChild(XMLNode c)
	{
		if (c instanceof CorrelationSetsDef)
			setCorrelationSets((CorrelationSetsDef) c);
		else if (c instanceof DeadlineInfoDef)
			setExpireInfo((DeadlineInfoDef) c);
		else if (c instanceof LVariablesDef)
			setVariables((LVariablesDef) c);
		else if (c instanceof TransitionsDef)
			setTransitions((TransitionsDef) c);
		else if (c instanceof PartnerLinksDef)
			setPartnerLinks((PartnerLinksDef) c);
		else if (c instanceof MessageExchangesDef)
			setMessageExchanges((MessageExchangesDef) c);
		else if (c instanceof FaultHandlersDef)
			setFaultHandlers((FaultHandlersDef) c);
		else if (c instanceof CompensationHandlerDef)
			setCompensationHandler((CompensationHandlerDef) c);
		else if (c instanceof LTerminationHandlerDef)
			setTerminationHandler((LTerminationHandlerDef) c);
		else if (c instanceof EventHandlersDef)
			setEventHandlers((EventHandlersDef) c);
		else if (c instanceof LActivityDef)
			addActivity((LActivityDef) c);
		else if (c instanceof TransitionRefsDef)
			setTransitionRefs((TransitionRefsDef) c);
		else if (c instanceof InnerTransitionRefsDef)
			setInnerTransitionRefs((InnerTransitionRefsDef) c);
		else
			super.addChild(c);
	}

	/**
	 * Clears the section matching the node's class by passing null to its setter; the argument is
	 * not compared with the stored child, so any instance of that type empties the slot.
	 * Activities leave the list through removeActivity, and other nodes go to the parent class.
	 */
	public void removeChild(XMLNode c)
	{
		if (c instanceof CorrelationSetsDef)
			setCorrelationSets(null);
		else if (c instanceof DeadlineInfoDef)
			setExpireInfo(null);
		else if (c instanceof LVariablesDef)
			setVariables(null);
		else if (c instanceof TransitionsDef)
			setTransitions(null);
		else if (c instanceof MessageExchangesDef)
			setMessageExchanges(null);
		else if (c instanceof PartnerLinksDef)
			setPartnerLinks(null);
		else if (c instanceof FaultHandlersDef)
			setFaultHandlers(null);
		else if (c instanceof CompensationHandlerDef)
			setCompensationHandler(null);
		else if (c instanceof LTerminationHandlerDef)
			setTerminationHandler(null);
		else if (c instanceof EventHandlersDef)
			setEventHandlers(null);
		else if (c instanceof LActivityDef)
			removeActivity((LActivityDef) c);
		else if (c instanceof TransitionRefsDef)
			setTransitionRefs(null);
		else if (c instanceof InnerTransitionRefsDef)
			setInnerTransitionRefs(null);
		else
			super.removeChild(c);
	}

	/*
	 * Start Accessor Methods
	 */

	public void setPartnerLinks(PartnerLinksDef partnerLinks)
	{
		// The old value goes to replaceChild before the field is overwritten, so the parent learns
		// what is being replaced; removeChild clears a section by sending null through this same
		// path.
		super.replaceChild(1, this.partnerLinks, partnerLinks);
		this.partnerLinks = partnerLinks;
	}

	public PartnerLinksDef getPartnerLinksDef()
	{
		return partnerLinks;
	}

	public PartnerLinkDef getPartnerLinkDef(String partnerLinkName)
	{
		// Lookups by name return null when the scope has no partnerLinks section; message
		// exchanges, variables and correlation sets below follow the same pattern.
		if (partnerLinks == null)
			return null;
		return partnerLinks.getPartnerLinkDef(partnerLinkName);
	}

	public MessageExchangesDef getMessageExchanges()
	{
		return messageExchanges;
	}

	public MessageExchangeDef getMessageExchangeDef(String msgExchangeName)
	{
		if (messageExchanges == null)
			return null;
		return messageExchanges.getMessageExchangeDef(msgExchangeName);
	}

	public void setMessageExchanges(MessageExchangesDef messageExchanges)
	{
		super.replaceChild(2, this.messageExchanges, messageExchanges);
		this.messageExchanges = messageExchanges;
	}

	public void setVariables(LVariablesDef variables)
	{
		super.replaceChild(3, this.variables, variables);
		this.variables = variables;
	}

	public LVariablesDef getVariables()
	{
		return variables;
	}

	public LVariableDef getVariableDef(String variableName)
	{
		if (variables == null)
			return null;
		return variables.getVariable(variableName);
	}

	public CorrelationSetsDef getCorrelationSets()
	{
		return correlationSets;
	}

	public CorrelationSetDef getCorrelationSetDef(String correlationSetName)
	{
		if (correlationSets == null)
			return null;
		return correlationSets.getCorrelationSet(correlationSetName);
	}

	public void setCorrelationSets(CorrelationSetsDef correlationSets)
	{
		super.replaceChild(4, this.correlationSets, correlationSets);
		this.correlationSets = correlationSets;
	}

	public FaultHandlersDef getFaultHandlers()
	{
		return faultHandlers;
	}

	public void setFaultHandlers(FaultHandlersDef f)
	{
		super.replaceChild(5, faultHandlers, f);
		faultHandlers = f;
	}

	public CompensationHandlerDef getCompensationHandler()
	{
		return compensationHandler;
	}

	public void setCompensationHandler(CompensationHandlerDef c)
	{
		super.replaceChild(6, compensationHandler, c);
		compensationHandler = c;
	}

	public LTerminationHandlerDef getTerminationHandler()
	{
		return terminationHandler;
	}

	public void setTerminationHandler(LTerminationHandlerDef c)
	{
		super.replaceChild(7, terminationHandler, c);
		terminationHandler = c;
	}

	public EventHandlersDef getEventHandlers()
	{
		return eventHandlers;
	}

	public void setEventHandlers(EventHandlersDef c)
	{
		super.replaceChild(8, eventHandlers, c);
		eventHandlers = c;
	}

	public DeadlineInfoDef getExpireInfo()
	{
		return expireInfo;
	}

	public void setExpireInfo(DeadlineInfoDef def)
	{
		super.replaceChild(9, this.expireInfo, def);
		this.expireInfo = def;
	}

	public LActivityDef getActivity(int i)
	{
		return (LActivityDef) this.activities.get(i);
	}

	public synchronized void setActivity(int i, LActivityDef a)
	{
		// An index equal to the current size appends, for example i 3 on a list of three; a lower
		// index swaps the activity at that position both in the parent's slot 11 and in the list,
		// and a higher one fails inside activities.get.
		if (this.activities.size() == i)
			addActivity(a);
		else
		{
			replaceChild(11, (LActivityDef) this.activities.get(i), a);
			this.activities.set(i, a);
		}
	}

	public synchronized void addActivity(LActivityDef a)
	{
		super.addChild(11, a);
		this.activities.add(a);
	}

	public synchronized void addActivity(int index, LActivityDef a)
	{
		// Valid indexes run from 0 to the size inclusive; with two activities, index 0 gives [a,
		// old0, old1] and index 2 appends.
		if ((index < 0) || (index > this.activities.size()))
			throw new ArrayIndexOutOfBoundsException("Expected: 0 <= index <= " + this.activities.size());

		if (index == this.activities.size())
			addActivity(a);
		else
		{
			// The activity now at index is passed as the reference point for the parent's insert
			// in slot 11, then the list takes the new activity at the same position.
			super.addChild(11, getActivity(index), a);
			this.activities.add(index, a);
		}
	}

	public synchronized void clearActivities()
	{
		// Removes the head each time through removeActivity so every activity also leaves the
		// parent's children; the loop ends when the list is empty.
		while (this.activities.size() > 0)
			removeActivity(0);
	}

	public synchronized void removeActivity(int i)
	{
		removeActivity(getActivity(i));
	}

	public synchronized boolean removeActivity(LActivityDef a)
	{
		// Detaches the node from the parent first, then reports whether the list held it, so an
		// activity not in the list yields false.
		super.removeChild(a);
		return this.activities.remove(a);
	}

	public int getActivitySize()
	{
		return this.activities.size();
	}

	public int indexOfActivity(XMLNode activity)
	{
		return this.activities.indexOf(activity);
	}

	public synchronized Collection getActivities()
	{
		// Returns a read-only view over a shallow copy taken under the lock, so later adds and
		// removes don't show in it, while the activity objects themselves are shared.
		return Collections.unmodifiableCollection((ArrayList) this.activities.clone());
	}

	/*
	 * End Accessor Methods
	 */

	public TransitionRefsDef getTransitionRefs()
	{
		return transitionRefs;
	}

	public void setTransitionRefs(TransitionRefsDef a)
	{
		super.replaceChild(10, transitionRefs, a);
		transitionRefs = a;
	}

	public InnerTransitionRefsDef getInnerTransitionRefs()
	{
		return innerTransitionRefs;
	}

	public void setInnerTransitionRefs(InnerTransitionRefsDef a)
	{
		super.replaceChild(13, innerTransitionRefs, a);
		this.innerTransitionRefs = a;
	}

	public TransitionsDef getTransitions()
	{
		return transitions;
	}

	public TransitionDefVO getTransitionById(String transitionId)
	{
		// Returns the first transition whose id equals transitionId, or null when there is no
		// transitions section, no id or no match.
		if ((transitions == null) || (transitionId == null))
			return null;

		Iterator iter = transitions.getTransitions().iterator();
		while (iter.hasNext())
		{
			TransitionDefVO transitionDef = (TransitionDefVO) iter.next();
			if (transitionId.equals(transitionDef.getId()))
			{
				return transitionDef;
			}
		}
		return null;
	}

	public TransitionDefVO getTransition(String srcAtid, String targetAtid)
	{
		// Returns null at once when CommonUtil.isNullOrEmpty flags either id or no transitions
		// section exists; otherwise the first transition whose from id and target id both match is
		// returned.
		if ((CommonUtil.isNullOrEmpty(srcAtid)) || (CommonUtil.isNullOrEmpty(targetAtid)) || (transitions == null))
			return null;
		Iterator iter = transitions.getTransitions().iterator();
		while (iter.hasNext())
		{
			TransitionDefVO transitionDef = (TransitionDefVO) iter.next();
			if (srcAtid.equals(transitionDef.getFromId()) && targetAtid.equals(transitionDef.getTargetId()))
			{
				return transitionDef;
			}
		}
		return null;
	}

	public void setTransitions(TransitionsDef transitions)
	{
		super.replaceChild(12, this.transitions, transitions);
		this.transitions = transitions;
	}

	public List getInTranstionsOfActivity(String ID)
	{
		TransitionsDef transitionsDef = getTransitions();
		// With no transitions section, an empty one is created and attached, so this query changes
		// the scope and later getTransitions calls return that new section.
		if (transitionsDef == null)
		{
			transitionsDef = new TransitionsDef();
			setTransitions(transitionsDef);
		}
		Collection transitions = transitionsDef.getTransitions();
		List inTransitions = new ArrayList();
		Iterator iter = transitions.iterator();
		while (iter.hasNext())
		{
			TransitionDefVO transitionDef = (TransitionDefVO) iter.next();
			// Collects every transition whose target is ID, i.e. the ones coming into that
			// activity; ID must not be null once any transition exists, because equals is called
			// on it.
			if (ID.equals(transitionDef.getTargetId()))
			{
				inTransitions.add(transitionDef);
			}
		}
		return inTransitions;
	}

	public String getIcon()
	{
		return "scope";
	}

	/**
	 * Each section field holds the current child of its slot and reaches the parent only through
	 * its setter; assigning the field directly would leave the parent's children unchanged.
	 */
	private PartnerLinksDef partnerLinks;

	private MessageExchangesDef messageExchanges;

	private LVariablesDef variables;

	private CorrelationSetsDef correlationSets;

	private FaultHandlersDef faultHandlers;

	private CompensationHandlerDef compensationHandler;

	private EventHandlersDef eventHandlers;

	private LTerminationHandlerDef terminationHandler;

	/**
	 * Ordered activities of the scope, matching what was added to the parent under slot 11; every
	 * method that changes it is synchronized.
	 */
	protected ArrayList activities;

	private DeadlineInfoDef expireInfo;

	private TransitionRefsDef transitionRefs;

	private InnerTransitionRefsDef innerTransitionRefs;

	private TransitionsDef transitions;

}

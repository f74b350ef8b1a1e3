package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * <code>EventHandlersDef</code> represents an eventHandlers element defined in BPEL.
 * 
 *          <onEvent></onEvent>
 *          <onEvent></onEvent>
 *          <onAlarm></onAlarm>
 *          <onAlarm></onAlarm>
 * 
 */
public class EventHandlersDef extends BPELElement {
	static final long serialVersionUID = -3098674192363747631L;

	/**
	 * Holds the LOnEventDef children in child order. Every onEvent method below keeps it in step
	 * with the node tree.
	 */
	private ArrayList onEvents = new ArrayList();

	/**
	 * Holds the LOnAlarmDef children in child order. Every onAlarm method keeps it in step with
	 * the node tree the same way.
	 */
	private ArrayList onAlarms = new ArrayList();

	/**
	 * Creates a new <code>EventHandlersDef</code> instance.
	 */
	public EventHandlersDef() {
		initEventHandlers();
	}

	/**
	 * Creates a new <code>EventHandlersDef</code> instance.
	 * 
	 * @param document
	 *            the document in which this definition container resides.
	 */
	public EventHandlersDef(XMLDocument document) {
		super(document);
		initEventHandlers();
	}

	private void initEventHandlers() {
		setLocalName("eventHandlers");

		childrenTags = new String[] { "onEvent", "onAlarm" };
	}

	// ************************************************************************
	// * Public methods
	// ************************************************************************
	/**
	 * Add a child to this node.
	 * 
	 * @param child
	 *            the node to add.
	 */
	@Override
	public void addChild(XMLNode child) {
		// Each handler type enters its own list as well as the children. Any other node goes only
		// to the parent and appears in neither list.
		if (child instanceof LOnEventDef)
			addOnEvent((LOnEventDef) child);
		else if (child instanceof LOnAlarmDef)
			addOnAlarm((LOnAlarmDef) child);
		else
			super.addChild(child);
	}

	/**
	 * Removes a child from this node.
	 * 
	 * @param child
	 *            the child to remove.
	 */
	@Override
	public void removeChild(XMLNode child) {
		if (child instanceof LOnEventDef)
			removeOnEvent((LOnEventDef) child);
		else if (child instanceof LOnAlarmDef)
			removeOnAlarm((LOnAlarmDef) child);
		else
			super.removeChild(child);
	}

	/**
	 * Fetches a <code>OnEvent</code> by index.
	 * 
	 * @param index
	 *            the index of the <code>OnEvent</code> to fetch.
	 */
	public LOnEventDef getOnEvent(int index) {
		return ((LOnEventDef) onEvents.get(index));
	}

	/**
	 * Replaces a <code>OnEvent</code> at a given index.
	 * 
	 * @param index
	 *            the index of the <code>OnEvent</code> to replace.
	 * @param onEvent
	 *            the new <code>OnEvent</code>.
	 */
	public synchronized void setOnEvent(int index, LOnEventDef onEvent) {
		// An index equal to the size appends. Any other index must already exist, or ArrayList.get
		// throws.
		if (onEvents.size() == index) {
			addOnEvent(onEvent);
			return;
		}

		// The old node is read before its list slot is overwritten, so tree and list swap the same
		// element.
		replaceChild(1, (LOnEventDef) onEvents.get(index), onEvent);

		onEvents.set(index, onEvent);
	}

	/**
	 * Returns the number of <code>OnEvent</code> in these event handlers.
	 */
	public int getOnEventSize() {
		return onEvents.size();
	}

	/**
	 * Adds a <code>OnEvent</code> to these event handlers.
	 * 
	 * @param onEvent
	 *            the <code>OnEvent</code> to add.
	 */
	public synchronized void addOnEvent(LOnEventDef onEvent) {
		super.addChild(1, onEvent);
		onEvents.add(onEvent);
	}

	/**
	 * Adds a <code>OnEvent</code> to these event handlers at the given index.
	 * 
	 * @param index
	 *            the index at which to add the <code>OnEvent</code>.
	 * @param onEvent
	 *            the <code>OnEvent</code> to add.
	 */
	public synchronized void addOnEvent(int index, LOnEventDef onEvent) {
		// The valid range is 0 to size inclusive. Size appends, because getOnEvent(size) would
		// throw.
		if (index < 0 || index > onEvents.size())
			throw new ArrayIndexOutOfBoundsException("Expected: 0 <= index <= " + onEvents.size());

		if (index == onEvents.size()) {
			addOnEvent(onEvent);
			return;
		}

		// Inserts before the onEvent now at index, shifting it and later ones up by one.
		super.addChild(1, getOnEvent(index), onEvent);
		onEvents.add(index, onEvent);
	}

	/**
	 * Clear all OnEvent from these event handlers.
	 */
	public synchronized void clearOnEventes() {
		// Removes index 0 repeatedly, since each removal shifts the rest down.
		while (onEvents.size() > 0)
			removeOnEvent(0);
	}

	/**
	 * Removes a <code>OnEvent</code> from these event handlers.
	 * 
	 * @param onEvent
	 *            the <code>OnEvent</code> to remove.
	 * @return <code>true</code> if the <code>OnEvent</code> was removed.
	 */
	public synchronized boolean removeOnEvent(LOnEventDef onEvent) {
		// Removed from the children even if absent from the list. The result reflects only the
		// list.
		super.removeChild(onEvent);
		return onEvents.remove(onEvent);
	}

	/**
	 * Remove a <code>OnEvent</code> at a given index.
	 * 
	 * @param index
	 *            the index of the <code>OnEvent</code> to remove.
	 */
	public synchronized void removeOnEvent(int index) {
		removeOnEvent(getOnEvent(index));
	}

	/**
	 * Returns the index of a given <code>OnEvent</code>.
	 * 
	 * @param onEvent
	 *            the <code>OnEvent</code> to search for.
	 * @return the index, or -1 if no such OnEvent is found.
	 */
	public int indexOfOnEvent(XMLNode onEvent) {
		return onEvents.indexOf(onEvent);
	}

	/**
	 * Returns an unmodifiable collection of OnEvent.
	 * 
	 * @return an unmodifiable collection of OnEvent.
	 */
	public synchronized Collection getOnEventes() {
		// Snapshot copy: later changes are not seen, and callers cannot modify it.
		return Collections.unmodifiableCollection((ArrayList) onEvents.clone());
	}

	/**
	 * Fetches a <code>OnAlarm</code> by index.
	 * 
	 * @param index
	 *            the index of the <code>OnAlarm</code> to fetch.
	 */
	public LOnAlarmDef getOnAlarm(int index) {
		return ((LOnAlarmDef) onAlarms.get(index));
	}

	/**
	 * Replaces a <code>OnAlarm</code> at a given index.
	 * 
	 * @param index
	 *            the index of the <code>OnAlarm</code> to replace.
	 * @param onAlarm
	 *            the new <code>OnAlarm</code>.
	 */
	public synchronized void setOnAlarm(int index, LOnAlarmDef onAlarm) {
		// An index equal to the size appends. Any other index must already exist in onAlarms.
		if (onAlarms.size() == index) {
			addOnAlarm(onAlarm);
			return;
		}

		// The old alarm is read before its slot is overwritten, keeping tree and list aligned.
		replaceChild(2, (LOnAlarmDef) onAlarms.get(index), onAlarm);

		onAlarms.set(index, onAlarm);
	}

	/**
	 * Returns the number of <code>OnAlarm</code> in these event handlers.
	 */
	public int getOnAlarmSize() {
		return onAlarms.size();
	}

	/**
	 * Adds a <code>OnAlarm</code> to these event handlers.
	 * 
	 * @param onAlarm
	 *            the <code>OnAlarm</code> to add.
	 */
	public synchronized void addOnAlarm(LOnAlarmDef onAlarm) {
		super.addChild(2, onAlarm);
		onAlarms.add(onAlarm);
	}

	/**
	 * Adds a <code>OnAlarm</code> to these event handlers at the given index.
	 * 
	 * @param index
	 *            the index at which to add the <code>OnAlarm</code>.
	 * @param onAlarm
	 *            the <code>OnAlarm</code> to add.
	 */
	public synchronized void addOnAlarm(int index, LOnAlarmDef onAlarm) {
		// The valid range is 0 to size inclusive. Size appends, because getOnAlarm(size) would
		// throw.
		if (index < 0 || index > onAlarms.size())
			throw new ArrayIndexOutOfBoundsException("Expected: 0 <= index <= " + onAlarms.size());

		if (index == onAlarms.size()) {
			addOnAlarm(onAlarm);
			return;
		}

		// Inserts before the alarm now at index. With alarms A and B and index 0, the order
		// becomes new, A, B.
		super.addChild(2, getOnAlarm(index), onAlarm);
		onAlarms.add(index, onAlarm);
	}

	/**
	 * Clear all OnAlarm from these event handlers.
	 */
	public synchronized void clearOnAlarms() {
		// Removes index 0 until the list is empty.
		while (onAlarms.size() > 0)
			removeOnAlarm(0);
	}

	/**
	 * Removes a <code>OnAlarm</code> from these event handlers.
	 * 
	 * @param onAlarm
	 *            the <code>OnAlarm</code> to remove.
	 * @return <code>true</code> if the <code>OnAlarm</code> was removed.
	 */
	public synchronized boolean removeOnAlarm(LOnAlarmDef onAlarm) {
		// The child is removed even if absent from the list. The result reflects only onAlarms.
		super.removeChild(onAlarm);
		return onAlarms.remove(onAlarm);
	}

	/**
	 * Remove a <code>OnAlarm</code> at a given index.
	 * 
	 * @param index
	 *            the index of the <code>OnAlarm</code> to remove.
	 */
	public synchronized void removeOnAlarm(int index) {
		removeOnAlarm(getOnAlarm(index));
	}

	/**
	 * Returns the index of a given <code>OnAlarm</code>.
	 * 
	 * @param onAlarm
	 *            the <code>OnAlarm</code> to search for.
	 * @return the index, or -1 if no such OnAlarm is found.
	 */
	public int indexOfOnAlarm(XMLNode onAlarm) {
		return onAlarms.indexOf(onAlarm);
	}

	/**
	 * Returns an unmodifiable collection of OnAlarm.
	 * 
	 * @return an unmodifiable collection of OnAlarm.
	 */
	public synchronized Collection getOnAlarms() {
		// Snapshot copy that callers cannot modify.
		return Collections.unmodifiableCollection((ArrayList) onAlarms.clone());
	}

	// ************************************************************************
	// * Visitor methods
	// ************************************************************************
	/**
	 * Accept a visitor.
	 * 
	 * @param visitor
	 *            the visitor.
	 * @return <code>false</code> if the traversal was stopped.
	 */
	@Override
	public boolean accept(Visitor visitor) {

		BPELVisitor v = morphVisitor(visitor);

		// The node is visited before or after its children, or both, according to the traversal
		// flags. Any false visit stops the traversal and is returned.
		if (traverseParentFirst(v) && !v.visit(this))
			return false;

		if (!super.accept(v))
			return false;

		return !traverseParentLast(v) || v.visit(this);
	}
}

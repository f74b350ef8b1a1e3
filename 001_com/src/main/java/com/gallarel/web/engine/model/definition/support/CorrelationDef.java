package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * <code>CorrelationDef</code> represents a correlation element defined in BPEL.
 * 
 *          --- <datamapping> include the relation about variable and property
 * 
 *          set = NCName
 *          initiate = "yes" | "join" | "no"
 *          pattern = "request" | "response" | "request-response"
 * 
 *          datamapping = ( set = NCName, property = QName, reqParameter = NCName,  reqQueryValue = QName,
 *                          resParameter = NCName, resQueryValue = QName )
 * 
 */
public class CorrelationDef extends BPELElement implements Cloneable {
	/**
	 * The three attributes and the datamapping children make up a correlation.
	 */
	static final long serialVersionUID = 3845756355397144340L;

	/**
	 * Holds the same DataMappingDef nodes as the datamapping children, in the same order. Every
	 * add, replace and remove below updates both, so an index here matches the child order.
	 */
	private ArrayList datamappings = new ArrayList();

	/**
	 * Creates a new <code>CorrelationDef</code> instance.
	 * 
	 */
	public CorrelationDef() {
		initCorrelation();
	}

	/**
	 * Creates a new <code>CorrelationDef</code> instance.
	 * 
	 * @param document
	 *            the document in which this definition container resides.
	 */
	public CorrelationDef(XMLDocument document) {
		super(document);
		initCorrelation();
	}

	private void initCorrelation() {
		setLocalName("correlation");

		// The accessors use fixed positions: 0 is set, 1 is initiate and 2 is pattern. Reordering
		// this array breaks them.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("set", String.class, false, null),
				new XMLAttributeImpl("initiate", String.class, true, new String[] { "yes", "join", "no" }),
				new XMLAttributeImpl("pattern", String.class, true,
						new String[] { "request", "response", "request-response" }) };
		childrenTags = new String[] { "datamapping" };
		// Defaults initiate to "no". This must run after xmlAttrs is assigned, because
		// setInitiation writes slot 1.
		setInitiation("no");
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
		// Data mappings go through addDataMapping so they also enter the datamappings list. Any
		// other node goes only to the parent's children.
		if (child instanceof DataMappingDef) {
			addDataMapping((DataMappingDef) child);
		} else {
			super.addChild(child);
		}
	}

	/**
	 * Removes a child from this node.
	 * 
	 * @param child
	 *            the child to remove.
	 */
	@Override
	public void removeChild(XMLNode child) {
		if (child instanceof DataMappingDef) {
			removeDataMapping((DataMappingDef) child);
		} else {
			super.removeChild(child);
		}
	}

	/**
	 * Fetches a metadata <code>DataMapping</code> by index.
	 * 
	 * @param index
	 *            the index of the <code>DataMapping</code> to fetch.
	 * @return a datamapping
	 */
	public DataMappingDef getDataMapping(int index) {
		return (DataMappingDef) datamappings.get(index);
	}

	/**
	 * Replaces a <code>DataMapping</code> at a given index.
	 * 
	 * @param index
	 *            the index of the <code>DataMapping</code> to replace.
	 * @param correlation
	 *            the new <code>DataMapping</code>.
	 */
	public synchronized void setDataMapping(int index, DataMappingDef correlation) {
		// An index equal to the size appends. A negative or larger index fails in ArrayList.get
		// with IndexOutOfBoundsException.
		if (datamappings.size() == index) {
			addDataMapping(correlation);
			return;
		}

		// The old mapping is read before its list slot is overwritten, so the node tree and the
		// list swap the same element.
		replaceChild(1, (DataMappingDef) datamappings.get(index), correlation);

		datamappings.set(index, correlation);
	}

	/**
	 * Returns the number of datamapping in this correlation.
	 * 
	 * @return the number of datamapping in this correlation.
	 */
	public int getDataMappingSize() {
		return datamappings.size();
	}

	/**
	 * Adds a <code>DataMapping</code> to this correlation.
	 * 
	 * @param check
	 *            the DataMapping to add.
	 */
	public synchronized void addDataMapping(DataMappingDef check) {
		super.addChild(1, check);
		datamappings.add(check);
	}

	/**
	 * Adds a <code>DataMapping</code> to this correlation at the given index.
	 * 
	 * @param index
	 *            the index at which to add the <code>DataMapping</code>.
	 * @param check
	 *            the <code>DataMapping</code> to add.
	 */
	public synchronized void addDataMapping(int index, DataMappingDef check) {
		// The valid range is 0 to size inclusive.
		if (index < 0 || index > datamappings.size()) {
			throw new ArrayIndexOutOfBoundsException("Expected: 0 <= index <= " + datamappings.size());
		}

		// Appending is handled apart because getDataMapping(size) would throw.
		if (index == datamappings.size()) {
			addDataMapping(check);
			return;
		}

		// Inserts before the mapping now at index. With two mappings and index 1, the new one
		// becomes index 1 and the old one moves to 2.
		super.addChild(1, getDataMapping(index), check);
		datamappings.add(index, check);
	}

	/**
	 * Clear all datamappings from this correlation.
	 */
	public synchronized void clearDataMappings() {
		// Always removes index 0, since each removal shifts the rest down. An empty list leaves
		// the loop at once.
		while (datamappings.size() > 0) {
			removeDataMapping(0);
		}
	}

	/**
	 * Remove a <code>DataMapping</code> at a given index.
	 * 
	 * @param index
	 *            the index of the <code>DataMapping</code> to remove.
	 */
	public synchronized void removeDataMapping(int index) {
		removeDataMapping(getDataMapping(index));
	}

	/**
	 * Removes a <code>DataMapping</code> from this correlation.
	 * 
	 * @param check
	 *            the DataMapping to remove.
	 * @return <code>true</code> if the DataMapping was removed.
	 */
	public synchronized boolean removeDataMapping(DataMappingDef check) {
		// The node is removed from the children even when it is absent from the list. The return
		// value reflects only the list.
		super.removeChild(check);
		return datamappings.remove(check);
	}

	/**
	 * Returns the index of a given <code>DataMapping</code>.
	 * 
	 * @param correlation
	 *            the <code>DataMapping</code> to search for.
	 * @return the index, or -1 if no such DataMapping is found.
	 */
	public int indexOfDataMapping(XMLNode correlation) {
		return datamappings.indexOf(correlation);
	}

	/**
	 * Returns an unmodifiable collection of DataMapping.
	 * 
	 * @return an unmodifiable collection of DataMapping.
	 */
	public synchronized Collection getDataMappings() {
		// Returns a snapshot: later adds or removes do not show in it, and callers cannot change
		// it.
		return Collections.unmodifiableCollection((ArrayList) datamappings.clone());
	}

	public String getSet() {
		return xmlAttrs[0].getValue();
	}

	public void setSet(String set) {
		setAttribute(0, set);
	}

	public void setSet(String namespace, String set) {
		setAttribute(0, namespace, set);
	}

	public String getInitiation() {
		return xmlAttrs[1].getValue();
	}

	public void setInitiation(String initiate) {
		setAttribute(1, initiate);
	}

	public void setInitiation(String namespace, String initiate) {
		setAttribute(1, namespace, initiate);
	}

	public String getPattern() {
		return xmlAttrs[2].getValue();
	}

	public void setPattern(String pattern) {
		setAttribute(2, pattern);
	}

	public void setPattern(String namespace, String pattern) {
		setAttribute(2, namespace, pattern);
	}

	/**
	 * Makes a copy of the attributes of this <code>CorrelationDef</code>.
	 * 
	 * @return a copy of this <code>CorrelationDef</code> without its datamappings.
	 */
	@Override
	public Object clone() {
		// Only the three attributes are copied, not the data mappings. The copy uses this node's
		// owner document.
		CorrelationDef correlation = new CorrelationDef(getOwnerDocument());

		correlation.setSet(getSet());
		correlation.setInitiation(getInitiation());
		correlation.setPattern(getPattern());

		return correlation;
	}

	@Override
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);
		// The node is visited before or after its children, or both, depending on the visitor's
		// traversal flags. A false result from any visit ends the traversal.
		if (traverseParentFirst(v) && !v.visit(this))
			return false;
		if (!super.accept(v))
			return false;
		return !traverseParentLast(v) || v.visit(this);
	}
}

package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLElementImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * Abstract element for BPEL, has namespace info.
 * 
 */
public abstract class BPELElement extends XMLElementImpl {
	static final long serialVersionUID = 6217630788366432166L;

	/**
	 * Default constructor.
	 */
	public BPELElement() {
		initBPELElement();
	}

	/**
	 * Constructor from parent.
	 * 
	 * @param parent
	 *            XMLDocument parent.
	 */
	public BPELElement(XMLDocument parent) {
		super(parent);
		initBPELElement();
	}

	/**
	 * Subclass init methods call setLocalName, which reads owningNamespace. Running this from both
	 * constructors sets it before any subclass constructor body runs.
	 */
	private void initBPELElement() {
		this.owningNamespace = "http://schemas.xmlsoap.org/ws/2003/03/business-process/";
		this.owningNamespacePrefix = "bpws";
	}

	/**
	 * Sets the namespace string for this element.
	 * 
	 * @param namespace
	 *            String namespace of this element.
	 */
	public void setNamespace(String namespace) {
		super.setNamespace(namespace);

		// Unless a qualified name was set explicitly, an element placed in a namespace other than
		// the BPEL one keeps the BPEL namespace and the bpws prefix as its qualified name.
		if (!qNameExplicitlySet && !owningNamespace.equals(namespace))
			setQualifiedName(owningNamespace, owningNamespacePrefix);
	}

	public void setLocalName(String name) {
		super.setLocalName(name);

		if (!qNameExplicitlySet) {
			String defaultNS = this.getNamespace();
			if (defaultNS != null && !owningNamespace.equals(defaultNS))
				setQualifiedName(owningNamespace, owningNamespacePrefix);
		}
	}

	/**
	 * Helper method to morph Visitor to BPELVisitor.
	 * 
	 * Returns the calling visitor itself if it is a BPELVisitor; otherwise
	 * fetches a BPELVisitor from the visitor's service.
	 */
	protected BPELVisitor morphVisitor(Visitor visitor) {
		// A visitor that is not a BPELVisitor is swapped for the one its service supplies. The
		// cast throws ClassCastException if the service returns another type.
		if (visitor instanceof BPELVisitor) {
			return (BPELVisitor) visitor;
		} else {
			return (BPELVisitor) visitor.getVisitorService().fetch(
					BPELVisitor.class, visitor.getVisitorSupport());
		}
	}
}

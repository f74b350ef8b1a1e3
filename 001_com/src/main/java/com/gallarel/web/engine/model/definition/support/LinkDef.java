/*
 * Models a link element with a single name attribute in slot 0 of the inherited xmlAttrs array.
 * getName reads that slot and the setName overloads write it through setAttribute. accept hands
 * the node to the visitor once, without calling the inherited accept, and returns false only when
 * the visitor does.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LinkDef extends BPELElement {
	static final long serialVersionUID = -3106670169418355681L;

	public LinkDef() {
		super();
		initLink();
	}

	public LinkDef(XMLDocument doc) {
		super(doc);
		initLink();
	}

	private void initLink() {
		this.setLocalName("link");

		// BPELAttributes
		xmlAttrs = new XMLAttribute[1];
		xmlAttrs[0] = new XMLAttributeImpl("name", java.lang.String.class,
				false, null);

	}

	public String getName() {
		return xmlAttrs[0].getValue();
	}

	public void setName(String value) {
		setAttribute(0, value);
	}

	/**
	 * Passes a namespace URI and a qualified name for the same slot.
	 */
	public void setName(String namespaceURI, String qualifiedName) {
		setAttribute(0, namespaceURI, qualifiedName);
	}

	static Class stringClass = null;

	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);

		if (!v.visit(this))
			return false;

		return true;
	}

}

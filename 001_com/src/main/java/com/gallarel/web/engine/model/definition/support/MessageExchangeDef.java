/*
 * Models a messageExchange element that carries one name attribute in slot 0 of xmlAttrs. Both
 * constructors call initMessageExchangeDef after the base constructor; it sets the local name and
 * replaces xmlAttrs, and getName and the setName overloads rely on that slot.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class MessageExchangeDef extends BPELElement {

	static final long serialVersionUID = -2073403963116301092L;

	public MessageExchangeDef() {
		super();
		initMessageExchangeDef();
	}

	public MessageExchangeDef(XMLDocument doc) {
		super(doc);
		initMessageExchangeDef();
	}

	public String getName() {
		return xmlAttrs[0].getValue();
	}

	public void setName(String name) {
		setAttribute(0, name);
	}

	/**
	 * Writes slot 0 through the namespace-aware form of setAttribute.
	 */
	public void setName(String namespaceURI, String name) {
		setAttribute(0, namespaceURI, name);
	}

	private void initMessageExchangeDef() {
		this.setLocalName("messageExchange");
		this.xmlAttrs = new XMLAttribute[1];
		this.xmlAttrs[0] = new XMLAttributeImpl("name", java.lang.String.class,
				false, null);
	}

	/**
	 * A false from any visit or from the inherited accept is returned at once.
	 */
	public boolean accept(Visitor visitor) {
		BPELVisitor v = morphVisitor(visitor);

		if (traverseParentFirst(v)) {
			if (!v.visit(this))
				return false;
		}

		if (!super.accept(v))
			return false;

		if (traverseParentLast(v)) {
			if (!v.visit(this))
				return false;
		}

		return true;
	}
}

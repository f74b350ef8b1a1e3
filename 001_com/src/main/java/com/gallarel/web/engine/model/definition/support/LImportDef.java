/*
 * Models an import element whose namespace, location and importType attributes fill slots 0 to 2,
 * in that order. Only location has a getter.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

/**
 * An import of a WSDL or schema document into the process.
 */
public class LImportDef extends BPELElement {
	static final long serialVersionUID = 1L;

	public LImportDef() {
		initImport();
	}

	public LImportDef(XMLDocument document) {
		super(document);
		initImport();
	}

	private void initImport() {
		setLocalName("import");
		// 0 namespace, 1 location, 2 importType.
		xmlAttrs = new XMLAttribute[] {
				new XMLAttributeImpl("namespace", String.class, true, null),
				new XMLAttributeImpl("location", String.class, true, null),
				new XMLAttributeImpl("importType", String.class, false, null) };
	}

	public String getLocation() {
		return xmlAttrs[1].getValue();
	}

	/**
	 * Leaf node: a single visit.
	 */
	public boolean accept(Visitor visitor) {
		// Makes one visit and returns its result; the base accept is not called.
		return morphVisitor(visitor).visit(this);
	}
}

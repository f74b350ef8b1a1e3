/*
 * Models a to element: seven positional string attributes plus optional query and literal children
 * kept in typed fields. The setters update the base class's child list in slots 1 and 2 before
 * updating the field. accept takes one of two paths. With children, the visitor may see this node
 * before and after the base traversal. Without children, it sees the node exactly once, whatever
 * traversal order it reports.
 */
package com.gallarel.web.engine.model.definition.support;

import com.gallarel.web.engine.model.definition.common.XMLAttribute;
import com.gallarel.web.engine.model.definition.common.XMLDocument;
import com.gallarel.web.engine.model.definition.common.XMLNode;
import com.gallarel.web.engine.model.definition.common.impl.XMLAttributeImpl;
import com.gallarel.web.engine.model.definition.visitor.BPELVisitor;
import com.gallarel.web.engine.model.definition.visitor.Visitor;

public class LToDef extends BPELElement {

	static final long serialVersionUID = -4477762654962652188L;
	private LQueryDef queryDef;
	private LiteralDef literalDef;
	
	public LToDef() {
		super();
		initTo();
	}
	
	public LToDef(XMLDocument model) {
		super(model);
		initTo();
	}

	/**
	 * Every attribute here is built with true as its third argument, unlike the false used for
	 * most other elements' attributes. opaque is the only one given a value array, holding the
	 * single value yes.
	 */
	private void initTo() {
		setLocalName("to");
		xmlAttrs = new XMLAttribute[] { 
				new XMLAttributeImpl("variable", String.class, true, null), 
				new XMLAttributeImpl("part", String.class, true, null), 
				new XMLAttributeImpl("query", String.class, true, null),
				new XMLAttributeImpl("partnerLink", String.class, true, null),
				new XMLAttributeImpl("property", String.class, true, null),
				new XMLAttributeImpl("expressionLanguage", String.class, true, null),
				new XMLAttributeImpl("opaque", String.class, true, new String[] { "yes" })
				};
		childrenTags = new String[] { "query", "literal" };
	}

	public String getVariable() {
		return xmlAttrs[0].getValue();
	}

	public void setVariable(String variable) {
		setAttribute(0, variable);
	}

	public String getPart() {
		return xmlAttrs[1].getValue();
	}

	public void setPart(String part) {
		setAttribute(1, part);
	}

	public String getQuery() {
		return xmlAttrs[2].getValue();
	}

	public void setQuery(String query) {
		setAttribute(2, query);
	}
	
	public String getPartnerLink() {
		return xmlAttrs[3].getValue();
	}
	
	public void setPartnerLink(String value) {
		setAttribute(3, value);
	}
	
	public String getProperty() {
		return xmlAttrs[4].getValue();
	}
	
	public void setProperty(String value) {
		setAttribute(4, value);
	}
	
	public String getExpressionLanguage() {
		return xmlAttrs[5].getValue();
	}
	
	public void setExpressionLanguage(String value) {
		setAttribute(5, value);
	}

	public String getOpaque() {
		return xmlAttrs[6].getValue();
	}
	
	public void setOpaque(String value) {
		setAttribute(6, value);
	}
	
	/**
	 * A query child is stored in queryDef and a literal child in literalDef, each replacing any
	 * earlier one. Other children go to the generic child list.
	 */
	@Override
	public void addChild(XMLNode child) {
		if ( child instanceof LQueryDef ) {
			setQueryDef( (LQueryDef) child );
		} else if ( child instanceof LiteralDef ) {
			setLiteralDef( (LiteralDef) child );
		} else
			super.addChild(child);
	}
	
	@Override
	public void removeChild(XMLNode child) {
		// Removal works by type, not identity: any query node clears queryDef and any literal node
		// clears literalDef.
		if ( child instanceof LQueryDef )
			setQueryDef(null);
		else if ( child instanceof LiteralDef )
			setLiteralDef(null);
		else super.removeChild(child);
	}
	
	public LQueryDef getQueryDef() {
		return queryDef;
	}

	public void setQueryDef(LQueryDef queryDefinition) {
		// The query child lives in slot 1 and the literal child in slot 2. Each setter gives the
		// old field value to replaceChild before overwriting it, so null clears the slot.
		super.replaceChild(1, this.queryDef, queryDefinition);
		this.queryDef = queryDefinition;
	}
	
	public LiteralDef getLiteralDef() {
		return this.literalDef;
	}
	
	public void setLiteralDef(LiteralDef literalDefinition) {
		super.replaceChild(2, this.literalDef, literalDefinition);
		this.literalDef = literalDefinition;
	}
	
	@Override
	public boolean accept(Visitor v) {
		boolean result = true;

		BPELVisitor visitor = morphVisitor(v);
		
		// For example, a to element with only a variable attribute and no query or literal child
		// takes the else branch. It is visited once even if the visitor asks for both parent-first
		// and parent-last order.
		if ( hasChildren() ) {
	        // visit parent first
	        if ( traverseParentFirst(visitor) )
	        	if (!visitor.visit(this))
	        		return false;
	        
	        result = super.accept(visitor);
	        if (!result)
	            return false;

	        // visit parent ... end
	        if ( traverseParentLast(visitor) )
	        	if (!visitor.visit(this))
	        		return false;

		} else {
			
			// In the childless branch the traversal flags and the base class's accept are skipped,
			// and the single visit's result decides the return value.
			if (!visitor.visit(this))
        		return false;
			
		}
	    
	    return true;
	}

}
